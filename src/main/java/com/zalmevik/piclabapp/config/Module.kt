/*
 * Registers one shared RemoteConfig bean in a Koin application-context module so other components
 * can inject it.
 */
package com.zalmevik.piclabapp.config

import org.koin.dsl.module.applicationContext

val configModule = applicationContext {
    bean { RemoteConfig() }
}
