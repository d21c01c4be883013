/*
 * Returns, on each invocation, the bean definitions registered for StickersApiProvider under the
 * name this instance was built with.
 */
package com.zalmevik.piclabapp.stickers

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

internal class StickersRepoApiByName(private val koinContext: KoinContext, private val name: String) : () -> List<BeanDefinition<*>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, StickersApiProvider::class)
    }
}
