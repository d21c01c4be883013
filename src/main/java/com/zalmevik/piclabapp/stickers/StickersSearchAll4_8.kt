/*
 * Defers a registry lookup: each call asks the Koin context's bean registry for all definitions
 * matching the stored class.
 */
package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition
import kotlin.reflect.KClass

class StickersSearchAll4_8(private val context: KoinContext, private val clazz: KClass<*>) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return context.beanRegistry.searchAll(clazz)
    }
}
