/*
 * Resolves a Dispatcher from the global standalone Koin context on demand, with empty parameters.
 * The stored name picks the bean search handed to resolveInstance: SearchAllBeans for Dispatcher
 * when the name is empty, otherwise a registry search by that name.
 */
package com.zalmevik.piclabapp.edit

import android.content.ComponentCallbacks
import com.zalmevik.piclabapp.Dispatcher
import org.koin.KoinContext
import org.koin.dsl.context.emptyParameters
import org.koin.standalone.StandAloneContext
import kotlin.jvm.internal.Lambda

class DispatcherLookup(private val callbacks: ComponentCallbacks, private val name: String) : Lambda<com.zalmevik.piclabapp.Dispatcher>(0), Function0<com.zalmevik.piclabapp.Dispatcher> {
    override fun invoke(): com.zalmevik.piclabapp.Dispatcher {
        val parameters = emptyParameters()
        val context = StandAloneContext.koinContext as KoinContext
        // An empty name resolves by type alone
        return if (name.isEmpty()) {
            val clazz = Dispatcher::class
            context.resolveInstance(clazz, parameters, SearchAllBeans(context, clazz))
        } else {
            // The lambda is only a deferred search; resolveInstance decides when to run it over
            // the registry.
            context.resolveInstance(Dispatcher::class, parameters) { context.beanRegistry.searchByName(name, Dispatcher::class) }
        }
    }

}
