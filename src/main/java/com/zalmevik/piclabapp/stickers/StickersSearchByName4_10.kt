/*
 * Defers a lookup: each call searches the Koin bean registry for StickerPackDownloader definitions
 * registered under the stored name.
 */
package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class StickersSearchByName4_10(private val context: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchByName(name, StickerPackDownloader::class)
    }
}
