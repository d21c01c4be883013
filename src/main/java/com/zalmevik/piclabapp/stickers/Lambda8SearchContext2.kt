/*
 * Defers a named registry lookup: each invoke searches the captured Koin context's bean registry
 * by the captured name, with the type fixed to Android's Context class.
 */
package com.zalmevik.piclabapp.stickers

import android.content.Context
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Lambda8SearchContext2(
    private val context: KoinContext,
    private val name: String
) : Function0<List<BeanDefinition<*>>> {
  override fun invoke(): List<BeanDefinition<*>> {
    return context.beanRegistry.searchByName(name, Context::class)
  }
}
