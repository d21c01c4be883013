/*
 * Returns the analytics wrapper currently held by MM_MarketingPromo, looking it up again on every
 * invocation.
 */
package io.torverel.marketing.promo.ui

import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.analytics.AnalyticsWrapper

private object MarketingModalDialogFragmentAnalyticsWrapper : () -> AnalyticsWrapper {
    override fun invoke(): AnalyticsWrapper {
        return MM_MarketingPromo.analyticsWrapper
    }
}
