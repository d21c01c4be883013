/*
 * Holds a product id and, when invoked with an events listener, hands that id to its
 * onPreparePurchase callback.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo

private class MarketingPromoDialogFragmentOnViewCreated(
    private val productId: String
) : (MM_MarketingPromo.EventsListener) -> Unit {
    override fun invoke(emitEvents: MM_MarketingPromo.EventsListener) {
        emitEvents.onPreparePurchase(productId)
        return
    }
}
