/*
 * Ties ads to billing: once a purchase leaves everything unlocked, ads are turned off, and each
 * resume passes the ads manager to the layout's banner container.
 */
package com.zalmevik.piclabapp.ui

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.ads.banner.BannerContainerView
import org.koin.android.ext.android.inject

abstract class BaseActivity : BaseInAppBillingActivity() {

    val adsManager: AdsManager by inject()

    /**
     * Looked up on every access, so it is null in layouts without this id and the resume step is
     * skipped.
     */
    private val bannerContainer: BannerContainerView?
        get() = findViewById(R.id.bannerContainer)

    override fun onPurchased(purchaseId: String) {
        if (hasUnlockedEverything) {
            adsManager.disableAds()
        }
    }

    override fun onResume() {
        super.onResume()
        bannerContainer?.init(adsManager)
    }
}
