/*
 * Defers a lookup: each call searches the Koin context's bean registry for PreferencesProvider
 * definitions registered under the stored name string.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.provider.PreferencesProvider
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class StickersSearchByName5_10(private val context: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchByName(name, PreferencesProvider::class)
    }
}
