/*
 * Registers the overlay repository and two use cases as Koin singletons, each built from one
 * injected dependency, plus a view model.
 */
package com.zalmevik.piclabapp.overlays

import com.zalmevik.piclabapp.overlays.usecases.GetOverlayPacksUseCase
import com.zalmevik.piclabapp.overlays.usecases.GetOverlaysUseCase
import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext

val overlaysModule = applicationContext {

    bean { OverlaysRepository(get()) }
    bean { GetOverlaysUseCase(get()) }
    bean { GetOverlayPacksUseCase(get()) }

    // Koin resolves each get() by the type of the matching constructor parameter.
    viewModel { OverlaysViewModel(get(),get(), get()) }

}
