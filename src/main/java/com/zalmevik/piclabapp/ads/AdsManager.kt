/*
 * Wraps the ads SDK for the app: it forwards screen and user-action events to the SDK event bus by
 * name, shows the two named banners, and hands banner views to listeners. initialize decides from
 * the billing activity whether ads are on. If they are, it waits for the mediator SDK's
 * initialized event, after which later calls answer at once through the initialized flag. Listener
 * callbacks are posted to the main looper.
 */
package com.zalmevik.piclabapp.ads

import android.os.Handler
import android.os.Looper
import android.view.View
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.torverel.ivorysdk.core.Ivory_Java
import com.torverel.ivorysdk.core.Ivory_Java.OneTimeListener
import com.torverel.ivorysdk.core.Ivory_Java.RemovableListener

@Suppress("unused")
class AdsManager {
    /**
     * Set only inside the mediator-initialized callback; once true, initialize answers
     * synchronously instead of registering another listener.
     */
    private var initialized = false
    /**
     * Recomputed on every initialize call and cleared by disableAds; it gates initialize only, not
     * the banner or event methods.
     */
    var isAdsEnabled = true
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    private val mainThread: Handler by lazy { Handler(Looper.getMainLooper()) }

    private fun getBannerView(bannerName: String): View? {
        return Ivory_Java.Instance.Ads.GetBannerView(bannerName)
    }

    /**
     * Returns Handler.post's result, which is false if the runnable could not be queued.
     */
    private fun runOnMainThread(runnable: Runnable): Boolean {
        return mainThread.post(runnable)
    }

    private fun onBannerReady(bannerName: String, listener: BannerLoadListener?) {
        getBannerView(bannerName)?.let { bannerView ->
            runOnMainThread {
                listener?.bannerLoaded(bannerView)
            }
            // Leaves early so no load listener is registered when the view already exists.
            return
        }

        // Banner not loaded yet: wait for the load event that mentions this banner.
        Ivory_Java.Instance.Events.SystemAddRemovableListener(Ivory_Java.SystemEvents.ADS_BANNER_Loaded,
                RemovableListener { _, data ->
                    if (data.contains(bannerName)) {
                        // Matching is by substring, so the event data only needs to contain the
                        // name.
                        getBannerView(bannerName)?.let { bannerView ->
                            runOnMainThread {
                                listener?.bannerLoaded(bannerView)
                            }
                        }
                        return@RemovableListener true
                    }
                    false
                })
    }

    fun disableAds() {
        isAdsEnabled = false
        Ivory_Java.Instance.Ads.Disable()
    }

    fun initialize(activity: BaseInAppBillingActivity, listener: OnAdsInitializedListener) {
        // Example: hasUnlockedEverything true gives isAdsEnabled false, so the method returns and
        // the listener is never called.
        isAdsEnabled = !activity.hasUnlockedEverything
        // A call made while initialization is pending registers its own one-time listener.
        if (!isAdsEnabled) return

        if (initialized) {
            // Called on the caller's thread here, but on the main looper when it comes from the
            // event.
            listener.onAdsInitialized()
            return
        }

        Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.ADS_AD_MEDIATOR_SDK_Initialized,
                OneTimeListener { _, _ ->
                    handler.post { listener.onAdsInitialized() }
                    initialized = true
                })
    }

    fun onCropConfirmed(onDismiss: OneTimeListener) {
        // Each of these emitters passes the dismiss listener along with the event name to the SDK.
        Ivory_Java.Instance.Events.Emit("on_crop_confirmed", onDismiss)
    }

    fun onFilterShopScreenDismissed(onDismiss: OneTimeListener) {
        Ivory_Java.Instance.Events.Emit("on_filter_shop_dismissed", onDismiss)
    }

    fun onHomeOpened() {
        Ivory_Java.Instance.Events.Emit("on_home_opened")
    }

    fun onBannerReady(listener: BannerLoadListener?) {
        onBannerReady(BANNER_NAME, listener)
    }

    fun onMRecReady(listener: BannerLoadListener?) {
        onBannerReady(MREC_BANNER_NAME, listener)
    }

    fun onPhotoSelectedFromGallery(onDismiss: OneTimeListener) {
        Ivory_Java.Instance.Events.Emit("on_photo_selected_gallery", onDismiss)
    }

    fun onPhotoSelectedFromGrid(onDismiss: OneTimeListener) {
        Ivory_Java.Instance.Events.Emit("on_photo_selected_grid", onDismiss)
    }

    fun onPhotoSelectedFromHome(onDismiss: OneTimeListener) {
        Ivory_Java.Instance.Events.Emit("on_photo_selected_home", onDismiss)
    }

    fun onShareClicked(onDismiss: OneTimeListener) {
        // The share event is emitted 200 ms later on the main looper, not immediately.
        handler.postDelayed({
            Ivory_Java.Instance.Events.Emit("on_share_clicked", onDismiss)
        }, 200L)
    }

    fun onShareOpened() {
        Ivory_Java.Instance.Events.Emit("on_share_opened")
    }

    fun showBanner(): Boolean {
        // Returns the SDK's result unchanged.
        return Ivory_Java.Instance.Ads.ShowBanner(BANNER_NAME)
    }

    fun showMrec(): Boolean {
        return Ivory_Java.Instance.Ads.ShowBanner(MREC_BANNER_NAME)
    }

    interface BannerLoadListener {
        /**
         * Always invoked through the main-looper handler.
         */
        fun bannerLoaded(bannerView: View)
    }

    companion object {
        /**
         * The same names serve both view lookup and display for each banner.
         */
        private const val BANNER_NAME = "banner_1"
        private const val MREC_BANNER_NAME = "mrec_1"
    }

    interface OnAdsInitializedListener {
        fun onAdsInitialized()
    }
}
