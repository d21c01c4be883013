/*
 * Creates a StickersApiProvider whenever invoked, first resolving a StickersService and then a
 * RemoteConfig from the application's Koin context and passing both to its constructor.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.config.RemoteConfig

import org.koin.core.bean.BeanDefinition
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

/**
 * Factory for creating new instances of [StickersApiProvider].
 */
internal class StickersApiProviderFactory(private val applicationContext: Context) : Function1<ParameterProvider, StickersApiProvider> {
    override fun invoke(it: ParameterProvider): StickersApiProvider {
        // Each dependency is matched by class against every registered definition, not by name,
        // and receives an empty parameter map.
        val stickersService = applicationContext.koinContext.resolveInstance<StickersService>(StickersService::class, { emptyMap() }) { applicationContext.koinContext.beanRegistry.searchAll(StickersService::class) as List<BeanDefinition<*>> }
        val remoteConfig = applicationContext.koinContext.resolveInstance<RemoteConfig>(RemoteConfig::class, { emptyMap() }) { applicationContext.koinContext.beanRegistry.searchAll(RemoteConfig::class) as List<BeanDefinition<*>> }
        return StickersApiProvider(stickersService, remoteConfig)
    }
}
