// Stand-in for Koin 0.9's bean definitions and registry (org.koin.core.bean): not served.
package org.koin.core.bean

import org.koin.dsl.context.ParameterProvider
import kotlin.reflect.KClass

/** One declaration: its name, the types it answers to (its own plus those added by [bind]) and how to make it. */
class BeanDefinition<out T : Any>(val name: String, clazz: KClass<*>, val isSingleton: Boolean,
                                  val definition: (ParameterProvider) -> T) {
    val types = mutableListOf<KClass<*>>(clazz)

    infix fun bind(clazz: KClass<*>) = apply { types += clazz }
}

class BeanRegistry {
    val definitions = mutableListOf<BeanDefinition<*>>()

    fun searchAll(clazz: KClass<*>): List<BeanDefinition<*>> = definitions.filter { clazz in it.types }

    fun searchByName(name: String, clazz: KClass<*>) = searchAll(clazz).filter { it.name == name }
}
