/*
 * Registers the shop's Koin singletons and its view model, linking the repository, use cases, a
 * private preferences file and the interstitial manager.
 */
package com.zalmevik.piclabapp.shop

import android.content.Context
import com.zalmevik.piclabapp.shop.interstitial.ShowSubscriptionInterstitialUseCase
import com.zalmevik.piclabapp.shop.interstitial.SubscriptionInterstitialManager
import com.zalmevik.piclabapp.shop.usecases.GetShopItemsUseCase
import com.zalmevik.piclabapp.shop.usecases.ParseDeepLinkUseCase
import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext

const private val INTERSTITIAL_PREFS = "interstitialPrefs"

val shopModule = applicationContext {
    bean { ShopItemRepository() }
    bean { ParseDeepLinkUseCase() }
    bean { GetShopItemsUseCase(get()) }
    // Bound under a name so that the interstitial manager can ask for this exact preferences file
    // by that name.
    bean(INTERSTITIAL_PREFS) { get<Context>().getSharedPreferences(INTERSTITIAL_PREFS, Context.MODE_PRIVATE) }
    bean { SubscriptionInterstitialManager(get(INTERSTITIAL_PREFS)) }
    bean { ShowSubscriptionInterstitialUseCase(get()) }
    viewModel { ShopViewModel(get(), get()) }
}
