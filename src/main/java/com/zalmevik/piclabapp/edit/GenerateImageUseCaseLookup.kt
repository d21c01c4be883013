/*
 * Resolves a GenerateImageUseCase from the global standalone Koin context when invoked, always
 * with empty parameters. The stored name selects which bean search resolveInstance receives:
 * SearchAllBeans over every GenerateImageUseCase definition for an empty name, or a search by name
 * otherwise.
 */
package com.zalmevik.piclabapp.edit

import android.content.ComponentCallbacks
import com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase
import org.koin.KoinContext
import org.koin.dsl.context.emptyParameters
import org.koin.standalone.StandAloneContext
import kotlin.jvm.internal.Lambda

class GenerateImageUseCaseLookup(private val callbacks: ComponentCallbacks, private val name: String) : Lambda<com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase>(0), Function0<com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase> {
    override fun invoke(): com.zalmevik.piclabapp.edit.usecases.GenerateImageUseCase {
        val parameters = emptyParameters()
        val context = StandAloneContext.koinContext as KoinContext
        // An empty name resolves by type alone
        return if (name.isEmpty()) {
            val clazz = GenerateImageUseCase::class
            context.resolveInstance(clazz, parameters, SearchAllBeans(context, clazz))
        } else {
            // The lambda delays the by-name search, so resolveInstance runs it against the current
            // registry when resolving.
            context.resolveInstance(GenerateImageUseCase::class, parameters) { context.beanRegistry.searchByName(name, GenerateImageUseCase::class) }
        }
    }

}
