/*
 * Zero-argument function over a Koin context and a class; each call re-runs the bean registry's
 * searchAll on that class, caching nothing.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Get14x11All4(val context: KoinContext, val clazz: KClass<*>): Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> = this.context.beanRegistry.searchAll(this.clazz)
}
