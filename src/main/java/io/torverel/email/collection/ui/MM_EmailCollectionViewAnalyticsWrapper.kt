/*
 * Returns the analytics wrapper held by the shared MM_EmailCollection instance, reading it again
 * on each call.
 */
package io.torverel.email.collection.ui

import io.torverel.email.collection.MM_EmailCollection
import io.torverel.email.collection.analytics.AnalyticsWrapper

private object MM_EmailCollectionViewAnalyticsWrapper : () -> AnalyticsWrapper {
    override fun invoke(): AnalyticsWrapper {
        return MM_EmailCollection.instance.analyticsWrapper
    }
}
