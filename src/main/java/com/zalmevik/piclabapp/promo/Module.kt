/*
 * Koin registers one shared MarketingPromoHelper, injecting Analytics from the container.
 */
package com.zalmevik.piclabapp.promo

import org.koin.dsl.module.applicationContext

val promoModule = applicationContext {
    bean { MarketingPromoHelper(get()) }
}
