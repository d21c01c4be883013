/*
 * Looks up, each time it is invoked, the bean definitions registered under the given name for the
 * Dispatcher type.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.Dispatcher
import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class DispatcherByName(private val koinContext: KoinContext, private val name: String) : () -> List<BeanDefinition<*>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, Dispatcher::class)
    }
}
