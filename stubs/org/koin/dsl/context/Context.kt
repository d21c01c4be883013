// Stand-in for Koin 0.9's module DSL receiver org.koin.dsl.context.Context: not served.
package org.koin.dsl.context

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

class ParameterProvider(val values: Map<String, Any>)

fun emptyParameters(): () -> Map<String, Any> = { emptyMap() }

class Context(val koinContext: KoinContext) {
    inline fun <reified T : Any> bean(name: String = "", noinline definition: (ParameterProvider) -> T) =
        provide(name, true, definition)

    inline fun <reified T : Any> factory(name: String = "", noinline definition: (ParameterProvider) -> T) =
        provide(name, false, definition)

    inline fun <reified T : Any> provide(name: String = "", isSingleton: Boolean = true,
                                         noinline definition: (ParameterProvider) -> T) =
        BeanDefinition(name, T::class, isSingleton, definition).also { koinContext.beanRegistry.definitions += it }

    inline fun <reified T : Any> get(name: String = ""): T = koinContext.get(name)
}
