package com.zalmevik.piclabapp.stickers

import okhttp3.OkHttpClient

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

/**
 * When invoked, searches the Koin bean registry for OkHttpClient definitions registered under the
 * stored name and returns them.
 */
internal class OkHttpClientByName(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, OkHttpClient::class)
    }
}
