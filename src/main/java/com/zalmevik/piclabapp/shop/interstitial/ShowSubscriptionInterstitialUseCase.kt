package com.zalmevik.piclabapp.shop.interstitial

import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity

class ShowSubscriptionInterstitialUseCase(private val manager: SubscriptionInterstitialManager) {
    /**
     * Counts an edit; when the offer is due it is shown and onContinue runs after it closes,
     * otherwise onContinue runs at once.
     */
    operator fun invoke(activity: BaseInAppBillingActivity, onContinue: () -> Unit) {
        manager.onImageEdited()
        if (manager.shouldDisplayPrompt(activity)) {
            manager.onInterstitialDisplayed()
            SubscriptionInterstitialFragment.showInterstitial(activity, onContinue)
        } else {
            onContinue()
        }
    }
}
