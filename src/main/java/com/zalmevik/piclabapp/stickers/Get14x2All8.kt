/*
 * Keeps a Koin context and a class; invoking it asks the registry's searchAll for that class anew
 * each time, holding no cached result.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Get14x2All8(val context: KoinContext, val clazz: KClass<*>): Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> = this.context.beanRegistry.searchAll(this.clazz)
}
