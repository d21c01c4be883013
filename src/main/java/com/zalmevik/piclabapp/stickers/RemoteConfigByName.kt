package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.config.RemoteConfig

import org.koin.KoinContext
import org.koin.core.bean.BeanDefinition

/**
 * Wraps a by-name lookup as a function: each call asks the Koin bean registry for RemoteConfig
 * definitions matching the name.
 */
internal class RemoteConfigByName(private val koinContext: KoinContext, private val name: String) : Function0<List<BeanDefinition<*>>> {
    override fun invoke(): List<BeanDefinition<*>> {
        return koinContext.beanRegistry.searchByName(name, RemoteConfig::class)
    }
}
