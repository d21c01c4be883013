package io.torverel.email.collection.analytics

import android.os.Bundle

/**
 * Receives the popup events named by AnalyticsWrapper.
 */
interface AnalyticsProvider {
    fun trackEvent(event: String, params: Bundle? = null)
}
