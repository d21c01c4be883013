/*
 * Zero-argument function over a Koin context and a name; each call hands the name and
 * OkHttpClient::class to the registry's searchByName, caching no result.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class Get14x13OkHttp6(val context: KoinContext, val name: String): Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> = this.context.beanRegistry.searchByName(this.name, OkHttpClient::class)
}
