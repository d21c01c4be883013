/*
 * Holds a Koin context and a name; each invoke passes that name with Android's Context::class to
 * the bean registry's searchByName and returns its list.
 */
package com.zalmevik.piclabapp.stickers

import android.content.Context
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Get14x13Context2(val context: KoinContext, val name: String): Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> = this.context.beanRegistry.searchByName(this.name, Context::class)
}
