/*
 * Registers EmailCollection as a Koin bean built from the graph's Analytics and RemoteConfig.
 */
package com.zalmevik.piclabapp.emailcollection

import org.koin.dsl.module.applicationContext

val emailCollectionModule = applicationContext {
    bean { EmailCollection(get(), get()) }
}
