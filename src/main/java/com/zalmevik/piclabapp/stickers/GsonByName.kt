package com.zalmevik.piclabapp.stickers

import com.google.gson.Gson

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

/**
 * Defers a search of the Koin bean registry for Gson definitions registered under the given name
 * until invoked.
 */
internal class GsonByName(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, Gson::class)
    }
}
