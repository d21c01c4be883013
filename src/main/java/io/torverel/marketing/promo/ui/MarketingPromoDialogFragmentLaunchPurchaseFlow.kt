/*
 * Holds a product id and, when invoked with an events listener, passes that id to the listener's
 * onPurchase callback.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo

private class MarketingPromoDialogFragmentLaunchPurchaseFlow(
    private val productId: String,
) : (MM_MarketingPromo.EventsListener) -> Unit {
    override fun invoke(emitEvent: MM_MarketingPromo.EventsListener) {
        emitEvent.onPurchase(productId)
        return
    }
}
