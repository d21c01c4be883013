/*
 * Defers a lookup: each call searches the Koin bean registry for StickersDiskProvider definitions
 * registered under the stored name.
 */
package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class StickersSearchByName5_6(private val context: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchByName(name, StickersDiskProvider::class)
    }
}
