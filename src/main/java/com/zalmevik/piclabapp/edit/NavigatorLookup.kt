/*
 * Resolves a Navigator from the global standalone Koin context on each invocation, with empty
 * parameters. The stored name picks the bean search handed to resolveInstance: every Navigator
 * definition when the name is empty, otherwise a by-name registry search.
 */
package com.zalmevik.piclabapp.edit

import android.content.ComponentCallbacks
import com.zalmevik.piclabapp.Navigator
import org.koin.KoinContext
import org.koin.dsl.context.emptyParameters
import org.koin.standalone.StandAloneContext
import kotlin.jvm.internal.Lambda

class NavigatorLookup(private val callbacks: ComponentCallbacks, private val name: String) : Lambda<com.zalmevik.piclabapp.Navigator>(0), Function0<com.zalmevik.piclabapp.Navigator> {
    override fun invoke(): com.zalmevik.piclabapp.Navigator {
        val parameters = emptyParameters()
        val context = StandAloneContext.koinContext as KoinContext
        // An empty name resolves by type alone
        return if (name.isEmpty()) {
            val clazz = Navigator::class
            context.resolveInstance(clazz, parameters, SearchAllBeans(context, clazz))
        } else {
            // Passed as a lambda so resolveInstance runs the search itself.
            context.resolveInstance(Navigator::class, parameters) { context.beanRegistry.searchByName(name, Navigator::class) }
        }
    }

}
