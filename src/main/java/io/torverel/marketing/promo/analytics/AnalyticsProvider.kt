/*
 * Receives each named event together with an optional Bundle of parameters.
 */
package io.torverel.marketing.promo.analytics

import android.os.Bundle

interface AnalyticsProvider {
    fun trackEvent(event: String, params: Bundle? = null)
}
