@file:JvmName("ModuleKt")

package com.zalmevik.piclabapp.ads

import org.koin.dsl.module.applicationContext

/**
 * bean yields one shared AdsManager, so its init flags span callers.
 */
val adsModule = applicationContext {
  // provide AdsManager
  bean { AdsManager() }
}
