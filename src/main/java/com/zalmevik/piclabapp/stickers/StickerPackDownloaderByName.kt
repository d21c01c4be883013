package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

/**
 * Each invocation looks up StickerPackDownloader bean definitions registered under the given name
 * in the Koin bean registry.
 */
internal class StickerPackDownloaderByName(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, StickerPackDownloader::class)
    }
}
