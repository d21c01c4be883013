/*
 * Wraps a single event string and, when invoked with a listener, forwards it through the
 * listener's emitIvoryEvent method.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo

private class MarketingModalDialogFragmentOnDismiss(
    private val event: String,
) : (MM_MarketingPromo.EventsListener) -> Unit {
    override fun invoke(emitEvent: MM_MarketingPromo.EventsListener) {
        emitEvent.emitIvoryEvent(event)
        return
    }
}
