/*
 * Hosts a banner ad inside a FrameLayout, driven by an AdsManager. init reads the manager's
 * enabled flag once: when it is on, the container turns white and visible, registers a listener
 * that swaps each delivered banner view into itself, and calls adsEnabled on the optional
 * AdStateListener; when it is off, the container is hidden and adsDisabled is called instead.
 */
package com.zalmevik.piclabapp.ads.banner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.PinkiePie
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.ads.AdsManager.BannerLoadListener

/**
 * Container that displays the banner ad.
 */
class BannerContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Gets exactly one callback per init call, chosen by the AdsManager flag at that moment.
     */
    var listener: AdStateListener? = null

    private var bannerLoadListener: BannerLoadListener? = null

    interface AdStateListener {

        fun adsEnabled()

        fun adsDisabled()
    }

    fun init(adsManager: AdsManager) {
        if (adsManager.isAdsEnabled) {
            setBackgroundColor(Color.WHITE)
            bannerLoadListener = object : BannerLoadListener {

                // The banner is detached from any earlier parent first, because a View can have
                // only one parent and addView throws otherwise; clearing this container keeps only
                // the newest banner.
                override fun bannerLoaded(bannerView: View) {
                    (bannerView.parent as? ViewGroup)?.removeView(bannerView)

                    removeAllViews()
                    addView(bannerView)

                    // The cast holds because addView converts or generates
                    // FrameLayout.LayoutParams for the child; reassigning the params makes the
                    // centering take effect.
                    val params = bannerView.layoutParams as LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    bannerView.layoutParams = params

                    PinkiePie.DianePieNull()
                }

            }


            // observe Manager for Ad-Update
            adsManager.onBannerReady(bannerLoadListener!!)


            // Shown only when ads are enabled; the listener only receives a callback if it was set
            // before init.
            visibility = View.VISIBLE
            listener?.adsEnabled()
        } else {
            // GONE rather than INVISIBLE, so the container takes no layout space when ads are off.
            visibility = View.GONE
            listener?.adsDisabled()
        }
    }

    fun destroyAd() {
        bannerLoadListener = null
    }
}
