/*
 * Defers a named registry lookup: each invoke searches the captured Koin context's bean registry
 * by the captured name, with the type fixed to Dispatcher rather than passed in.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.Dispatcher
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Lambda6SearchDispatcher(
    private val context: KoinContext,
    private val name: String
) : Function0<List<BeanDefinition<*>>> {
  override fun invoke(): List<BeanDefinition<*>> {
    return context.beanRegistry.searchByName(name,
        Dispatcher::class)
  }
}
