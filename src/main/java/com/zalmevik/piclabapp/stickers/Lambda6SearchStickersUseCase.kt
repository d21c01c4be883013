/*
 * Defers a named registry lookup: each invoke searches the captured Koin context's bean registry
 * by the captured name, with the type fixed to GetStickersUseCase.
 */
package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Lambda6SearchStickersUseCase(
    private val context: KoinContext,
    private val name: String
) : Function0<List<BeanDefinition<*>>> {
  override fun invoke(): List<BeanDefinition<*>> {
    return context.beanRegistry.searchByName(name,
        GetStickersUseCase::class)
  }
}
