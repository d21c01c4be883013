/*
 * Defers a lookup of Koin bean definitions registered under the given name for the Android Context
 * type until invoked.
 */
package com.zalmevik.piclabapp.stickers

import android.content.Context

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class ContextByName(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, Context::class)
    }
}
