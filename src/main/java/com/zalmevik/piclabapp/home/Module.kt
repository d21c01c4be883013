/*
 * Registers home-screen dependencies with Koin: a HomeViewModel built from container-resolved
 * collaborators, and a shared FirstActions backed by private preferences.
 */
package com.zalmevik.piclabapp.home

import android.content.Context
import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext

private const val FIRST_PICK_PREFS = "firstPick"

val homeModule = applicationContext {
    viewModel {
        // Each argument is resolved by type through get(), so every dependency must be declared in
        // a loaded module.
        HomeViewModel(
            loadGallery = get(),
            analytics = get(),
            ratingManager = get(),
            firstImagePickedManager = get(),
            ageGateManager = get(),
            subscriptionInterstitialManager = get(),
            dispatcher = get()
        )
    }
    // As a bean, one FirstActions instance is reused.
    bean { FirstActions(get<Context>().getSharedPreferences(FIRST_PICK_PREFS, Context.MODE_PRIVATE)) }
}
