/*
 * Holds one event name and, when invoked with a listener, emits it through the listener's
 * emitIvoryEvent method.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo

private class MarketingPromoDialogFragmentOnDismiss(
    private val event: String,
) : (MM_MarketingPromo.EventsListener) -> Unit {
    override fun invoke(emitEvent: MM_MarketingPromo.EventsListener) {
        emitEvent.emitIvoryEvent(event)
        return
    }
}
