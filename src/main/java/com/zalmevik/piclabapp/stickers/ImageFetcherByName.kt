/*
 * Yields, whenever invoked, the registry's bean definitions whose name matches the stored name and
 * whose type is ImageFetcher.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.util.ImageFetcher
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class ImageFetcherByName(private val koinContext: KoinContext, private val name: String) : () -> List<BeanDefinition<*>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, ImageFetcher::class)
    }
}
