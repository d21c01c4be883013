/*
 * Resolves an EditViewModel from the global standalone Koin context each time it is invoked, with
 * empty parameters. The stored name chooses the bean search given to resolveInstance: all
 * EditViewModel definitions when the name is empty, otherwise a by-name registry search.
 */
package com.zalmevik.piclabapp.edit

import android.content.ComponentCallbacks
import org.koin.KoinContext
import org.koin.dsl.context.emptyParameters
import org.koin.standalone.StandAloneContext
import kotlin.jvm.internal.Lambda

class EditViewModelLookup(private val callbacks: ComponentCallbacks, private val name: String) : Lambda<com.zalmevik.piclabapp.edit.EditViewModel>(0), Function0<com.zalmevik.piclabapp.edit.EditViewModel> {
    override fun invoke(): com.zalmevik.piclabapp.edit.EditViewModel {
        val parameters = emptyParameters()
        val context = StandAloneContext.koinContext as KoinContext
        // An empty name resolves by type alone
        return if (name.isEmpty()) {
            val clazz = EditViewModel::class
            context.resolveInstance(clazz, parameters, SearchAllBeans(context, clazz))
        } else {
            // The search is passed as a lambda, so the registry is read only inside
            // resolveInstance.
            context.resolveInstance(EditViewModel::class, parameters) { context.beanRegistry.searchByName(name, EditViewModel::class) }
        }
    }

}
