/*
 * Fetches the Analytics instance from the global Koin standalone context on every call, so this
 * object can serve wherever a no-argument function that yields a value is expected.
 */
package com.zalmevik.piclabapp.edit

import android.content.ComponentCallbacks
import com.zalmevik.piclabapp.analytics.Analytics
import org.koin.KoinContext
import org.koin.dsl.context.emptyParameters
import org.koin.standalone.StandAloneContext

class AnalyticsLookup(private val callbacks: ComponentCallbacks,
                      private val name: String): Function0<Any?> {

    override fun invoke(): Any? {
        val name = name
        val parameters = emptyParameters()

        // An empty name resolves Analytics by class, otherwise by its bean name
        val context = StandAloneContext.koinContext as KoinContext
        return context.get<Analytics>(name, parameters)
    }

}
