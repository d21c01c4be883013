/*
 * Holds a Koin context and a name; every invoke sends the name and StickersService::class to the
 * registry's searchByName, keeping no result.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Get14x3Service2(val context: KoinContext, val name: String): Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> = this.context.beanRegistry.searchByName(this.name, StickersService::class)
}
