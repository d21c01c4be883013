/*
 * Returns MM_MarketingPromo's current analytics wrapper, fetched anew each time this object is
 * invoked as a function.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.analytics.AnalyticsWrapper

private object MarketingPromoDialogFragmentAnalyticsWrapper : () -> AnalyticsWrapper {
    override fun invoke(): AnalyticsWrapper {
        return MM_MarketingPromo.analyticsWrapper
    }
}
