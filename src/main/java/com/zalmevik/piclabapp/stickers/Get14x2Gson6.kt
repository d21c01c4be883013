/*
 * Zero-argument function over a Koin context and a name; each call passes the name with
 * Gson::class to the bean registry's searchByName.
 */
package com.zalmevik.piclabapp.stickers

import com.google.gson.Gson
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Get14x2Gson6(val context: KoinContext, val name: String): Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> = this.context.beanRegistry.searchByName(this.name, Gson::class)
}
