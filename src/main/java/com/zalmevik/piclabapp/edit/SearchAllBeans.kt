/*
 * Defers a search of the Koin registry for all bean definitions of one class; the lookup classes
 * hand it to resolveInstance when their name is empty.
 */
package com.zalmevik.piclabapp.edit

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class SearchAllBeans(private val context: KoinContext, private val clazz: KClass<*>) : Lambda<List<BeanDefinition<*>>>(0), Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchAll(clazz)
    }

}
