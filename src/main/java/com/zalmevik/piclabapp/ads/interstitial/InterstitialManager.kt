/*
 * Decides whether to show an interstitial ad, requiring ads to be enabled, the remote-configured
 * minimum interval to have passed and an ad to be loaded, which init requests. show stores the
 * caller's action, and runDismissAction runs it and then clears it, either at once when the ad is
 * skipped or from the dismiss listener once the ad hides.
 */
package com.zalmevik.piclabapp.ads.interstitial

import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.config.RemoteConfig

class InterstitialManager(
    private val adsManager: AdsManager,
    private val remoteConfig: RemoteConfig
) {
    private var dismissListener: AdsManager.InterstitialDismissListener? = null
    /**
     * Zero lets the first show pass the interval check; it is updated only when an ad is actually
     * shown.
     */
    private var lastInterstitialTimestamp: Long = 0
    private var onDismissAction: (() -> Unit)? = null

    fun init() {
        if (!adsManager.isAdsEnabled()) {
            return
        }

        adsManager.loadInterstitial()
    }

    fun show(onDismissAction: (() -> Unit)? = null) {
        this.onDismissAction = onDismissAction

        if (!adsManager.isAdsEnabled() || !canDisplayInterstitial()) {
            runDismissAction()
            return
        }

        if (adsManager.isInterstitialReady()) {
            // Stays null when no action was given, so showInterstitial then gets no listener.
            dismissListener = onDismissAction?.let {
                object : AdsManager.InterstitialDismissListener {
                    override fun interstitialHidden() {
                        runDismissAction()
                    }
                }
            }
            lastInterstitialTimestamp = System.currentTimeMillis()
            adsManager.showInterstitial(dismissListener)
        } else {
            runDismissAction()
        }
    }

    private fun canDisplayInterstitial(): Boolean {
        val now = System.currentTimeMillis()
        val minIntervalMillis = minimumInterstitialsIntervalMilliseconds()
        // With an interval of 30, 30000 ms must pass; an ad shown 10 s earlier fails.
        return now - lastInterstitialTimestamp >= minIntervalMillis
    }

    private fun minimumInterstitialsIntervalMilliseconds(): Long {
        return remoteConfig.interstitialsInterval * 1000L
    }

    fun destroy() {
        dismissListener = null
        if (!adsManager.isAdsEnabled()) {
            return
        }
    }

    private fun runDismissAction() {
        onDismissAction?.invoke()
        // Cleared so a later call cannot run the same action again.
        onDismissAction = null
    }
}
