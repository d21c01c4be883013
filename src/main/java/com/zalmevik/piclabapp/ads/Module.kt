/*
 * Registers AdsManager as a single shared Koin bean for injection.
 */
package com.zalmevik.piclabapp.ads

import org.koin.dsl.module.applicationContext

val adsModule = applicationContext {
    bean { AdsManager() }
}
