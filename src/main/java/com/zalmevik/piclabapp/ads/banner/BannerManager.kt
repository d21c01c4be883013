/*
 * Keeps a single MoPub banner view and reuses it across screens. attach creates the banner the
 * first time, moves it into the given container and, if the new context differs, writes that
 * context into the view's mContext fields by reflection. Loading waits for MoPub SDK
 * initialization by re-posting a check. Load and failure callbacks are forwarded to the registered
 * listeners. destroyAd drops the banner, so the next attach builds a new one.
 */
package com.zalmevik.piclabapp.ads.banner

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.VisibleForTesting

import com.PinkiePie
import com.zalmevik.piclabapp.R
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

import timber.log.Timber

class BannerManager : MoPubView.BannerAdListener {

    interface Listener {
        fun onBannerLoaded()

        fun onBannerFailed()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var ad: MoPubView? = null

    private var listeners: MutableList<Listener> = mutableListOf()

    private fun createBanner(context: Context): MoPubView {
        val banner = MoPubView(context).apply {
            id = R.id.banner_ad
            setAdUnitId("YOUR_BANNER_AD_UNIT_ID")
            // Banner events come back to this manager, which forwards load and failure to
            // listeners.
            bannerAdListener = this@BannerManager
            setAutorefreshEnabled(true)
            // Until MoPub reports initialized, this retries loading the same banner every 500 ms
            // while it is still the current ad.
            if (MoPub.isSdkInitialized()) {
                loadMopubAd(this)
            } else {
                // SDK not ready yet, try again shortly
                postDelayed({ loadWhenReady(this) }, 500)
            }
        }
        // Setting ad here lets a pending loadWhenReady recognise this banner as current.
        ad = banner
        return banner
    }

    private fun loadWhenReady(banner: MoPubView) {
        // If destroyAd cleared the banner or a newer one replaced it, the pending retry stops
        // here.
        if (ad !== banner) return
        if (MoPub.isSdkInitialized()) {
            loadMopubAd(banner)
        } else {
            banner.postDelayed({ loadWhenReady(banner) }, 500)
        }
    }

    private fun loadMopubAd(banner: MoPubView) {
        PinkiePie.DianePie()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun attach(context: Context, container: ViewGroup) {
        // The banner is built once; later calls reuse it, so an ad already shown moves to the new
        // screen.
        if (ad == null) {
            ad = createBanner(context)
        }
        placeAdInContainer(container)
        replaceContextIfNecessary(context)
    }

    private fun placeAdInContainer(container: ViewGroup) {
        val resources = container.resources
        (ad?.parent as? ViewGroup)?.removeView(ad)
        container.addView(
            ad,
            FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ad_width),
                resources.getDimensionPixelSize(R.dimen.ad_height),
                Gravity.CENTER_HORIZONTAL
            )
        )
    }

    private fun replaceContextIfNecessary(context: Context) {
        // For example, a banner created in activity A and then attached in activity B is rebound;
        // attaching again in A changes nothing.
        if (ad?.context != context) {
            ad?.let { swapContexts(it, context) }
        }
    }

    // Overwrites the first "mContext" field declared by the given class via reflection
    private fun setContext(className: String, contextHolder: Any, context: Context) {
        // declaredFields lists only this class's own fields. If no mContext is found, nothing is
        // set. A bad class name throws, and swapContexts catches it.
        val c = Class.forName(className)
        c.declaredFields
            .find { field ->
                field.name == "mContext"
            }
            ?.run {
                isAccessible = true
                set(contextHolder, context)
            }
    }

    // Rebinds the reused banner view to the new context
    private fun swapContexts(view: MoPubView, context: Context) {
        try {
            // Both classes are checked because each class declares its own fields.
            setContext("android.view.View", view, context)
            setContext("com.mopub.mobileads.MoPubView", view, context)
        } catch (e: Throwable) {
            // On any reflection failure the view keeps its old context, and the banner stays in
            // the new container.
            Timber.e(e)
        }
    }

    fun destroyAd() {
        // The listener is cleared first so callbacks fired during destroy do not reach listeners.
        ad?.bannerAdListener = null
        ad?.destroy()
        ad = null
    }

    override fun onBannerClicked(banner: MoPubView?) {
        Timber.d("onBannerClicked")
    }

    override fun onBannerCollapsed(banner: MoPubView?) {
        Timber.d("onBannerCollapsed")
    }

    override fun onBannerExpanded(banner: MoPubView?) {
        Timber.d("onBannerExpanded")
    }

    override fun onBannerFailed(banner: MoPubView?, errorCode: MoPubErrorCode?) {
        Timber.d("onBannerFailed $errorCode")
        // Listeners are called in the order they were added; one added twice is called twice.
        listeners.forEach { listener ->
            listener.onBannerFailed()
        }
    }

    override fun onBannerLoaded(banner: MoPubView?) {
        Timber.d("onBannerLoaded")
        listeners.forEach { listener ->
            listener.onBannerLoaded()
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
