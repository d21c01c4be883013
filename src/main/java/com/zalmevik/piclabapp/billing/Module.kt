/*
 * Koin module wiring a private SharedPreferences product cache into the default InAppBilling bean.
 */
package com.zalmevik.piclabapp.billing

import org.koin.dsl.module.applicationContext

private const val PREFS_NAME = "ProductsCache"

val billingModule = applicationContext {
  // Product Cache
  bean(PREFS_NAME) { get<android.content.Context>().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE) }

  // Default
  bean { InAppBilling(get(PREFS_NAME)) }
}
