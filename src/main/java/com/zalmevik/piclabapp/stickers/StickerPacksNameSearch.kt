/*
 * Gives a lookup that asks the Koin bean registry for GetStickerPacksUseCase definitions
 * registered under the given name.
 */
package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class StickerPacksNameSearch(private val koinContext: KoinContext, private val name:
    String) : () -> List<BeanDefinition<*>> {
  override fun invoke(): List<BeanDefinition<*>> {
    return koinContext.beanRegistry.searchByName(name, GetStickerPacksUseCase::class)
  }
}
