/*
 * A stateless callable that, given an events listener, simply calls the listener's
 * onRestorePurchase method.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo

private object MarketingPromoDialogFragmentSetupRestoreButton : (MM_MarketingPromo.EventsListener) -> Unit {
    override fun invoke(emitEvent: MM_MarketingPromo.EventsListener) {
        emitEvent.onRestorePurchase()
        return
    }
}
