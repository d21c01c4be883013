/*
 * Builds a StickersRepository by resolving the API provider, the disk provider and the
 * PreferencesProvider from the Koin context in that order, then passing them to the constructor in
 * the same order.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.provider.PreferencesProvider
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class StickersRepositoryFactory(private val context: Context) : (ParameterProvider) -> StickersRepository {
    override fun invoke(it: ParameterProvider): StickersRepository {
        // Each lookup supplies an empty parameter map and all registered definitions of the
        // requested type as candidates; a resolved object of an unexpected type fails at the as
        // cast with ClassCastException.
        val apiProvider = context.koinContext.resolveInstance(StickersApiProvider::class, {
            mapOf<String, Any>()
        }, {
            context.koinContext.beanRegistry.searchAll(StickersApiProvider::class)
        }) as StickersApiProvider
        val diskProvider = context.koinContext.resolveInstance(StickersDiskProvider::class, {
            mapOf<String, Any>()
        }, {
            context.koinContext.beanRegistry.searchAll(StickersDiskProvider::class)
        }) as StickersDiskProvider
        val preferencesProvider = context.koinContext.resolveInstance(PreferencesProvider::class, {
            mapOf<String, Any>()
        }, {
            context.koinContext.beanRegistry.searchAll(PreferencesProvider::class)
        }) as PreferencesProvider
        return StickersRepository(apiProvider, diskProvider, preferencesProvider)
    }
}
