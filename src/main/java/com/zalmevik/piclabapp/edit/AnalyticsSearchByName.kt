/*
 * Wraps a by-name search of the Koin bean registry for Analytics definitions as a zero-argument
 * function, so the search runs only when invoked.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.analytics.Analytics
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition
import kotlin.jvm.internal.Lambda

class AnalyticsSearchByName(private val context: KoinContext, private val name: String) : Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchByName(name, Analytics::class)
    }

}
