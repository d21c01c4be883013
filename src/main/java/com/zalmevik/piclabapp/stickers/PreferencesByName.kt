/*
 * Searches the Koin bean registry on each call for PreferencesProvider definitions carrying the
 * name given at construction, returning the matches as a list.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.provider.PreferencesProvider
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class PreferencesByName(private val koinContext: KoinContext, private val name: String) : () -> List<BeanDefinition<*>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, PreferencesProvider::class)
    }
}
