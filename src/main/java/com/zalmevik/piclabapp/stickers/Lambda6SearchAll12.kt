/*
 * Defers a registry lookup: each invoke asks the captured Koin context's bean registry for all
 * definitions matching the captured class, searching afresh every time.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.reflect.KClass
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Lambda6SearchAll12(
    private val context: KoinContext,
    private val clazz: KClass<*>
) : Function0<List<BeanDefinition<*>>> {
  override fun invoke(): List<BeanDefinition<*>> {
    return context.beanRegistry.searchAll(clazz)
  }
}
