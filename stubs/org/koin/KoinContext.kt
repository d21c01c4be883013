// Stand-in for Koin 0.9's org.koin.KoinContext: not served.
package org.koin

import org.koin.core.bean.BeanDefinition
import org.koin.core.bean.BeanRegistry
import org.koin.dsl.context.ParameterProvider
import org.koin.dsl.context.emptyParameters
import kotlin.reflect.KClass

class KoinContext {
    val beanRegistry = BeanRegistry()
    private val instances = HashMap<BeanDefinition<*>, Any>()

    /** By type when [name] is empty, else by name and type. */
    inline fun <reified T : Any> get(name: String = "", noinline parameters: () -> Map<String, Any> = emptyParameters()): T =
        if (name.isEmpty()) resolveInstance(T::class, parameters) { beanRegistry.searchAll(T::class) }
        else resolveInstance(T::class, parameters) { beanRegistry.searchByName(name, T::class) }

    /** Needs exactly one definition; singletons are made on first use and kept. */
    @Synchronized
    fun <T : Any> resolveInstance(clazz: KClass<T>, parameters: () -> Map<String, Any>,
                                  definitionResolver: () -> List<BeanDefinition<*>>): T {
        val found = definitionResolver()
        val def = found.singleOrNull()
            ?: error("${if (found.isEmpty()) "No definition" else "Multiple definitions"} found for ${clazz.java.name}")
        val make = { def.definition(ParameterProvider(parameters())) }
        return clazz.javaObjectType.cast(if (def.isSingleton) instances.getOrPut(def, make) else make())
    }
}
