/*
 * Produces a StickersService on each invocation by resolving an OkHttpClient and a Gson instance
 * from the application's Koin context and handing them to createStickersService.
 */
package com.zalmevik.piclabapp.stickers

import com.google.gson.Gson

import okhttp3.OkHttpClient

import org.koin.core.bean.BeanDefinition
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

/**
 * Factory for creating new instances of [StickersService].
 */
internal class StickersServiceFactory(private val applicationContext: Context) : Function1<ParameterProvider, StickersService> {
    override fun invoke(it: ParameterProvider): StickersService {
        // The client is resolved before the Gson instance; both lookups use class only across all
        // definitions, with empty parameters.
        val client = applicationContext.koinContext.resolveInstance<OkHttpClient>(OkHttpClient::class, { emptyMap() }) { applicationContext.koinContext.beanRegistry.searchAll(OkHttpClient::class) as List<BeanDefinition<*>> }
        val gson = applicationContext.koinContext.resolveInstance<Gson>(Gson::class, { emptyMap() }) { applicationContext.koinContext.beanRegistry.searchAll(Gson::class) as List<BeanDefinition<*>> }
        return createStickersService(client, gson)
    }
}
