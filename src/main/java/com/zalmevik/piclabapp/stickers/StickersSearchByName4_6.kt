/*
 * Defers a lookup: each call searches the Koin context's bean registry for ImageFetcher
 * definitions registered under the stored name.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.util.ImageFetcher
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class StickersSearchByName4_6(private val context: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchByName(name, ImageFetcher::class)
    }
}
