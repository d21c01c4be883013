/*
 * Koin module for the fonts feature: one shared FontsRepository feeds one shared LoadFontsUseCase,
 * while view models are built fresh.
 */
package com.zalmevik.piclabapp.fonts

import androidx.lifecycle.ViewModel
import com.zalmevik.piclabapp.fonts.usecases.LoadFontsUseCase
import org.koin.dsl.module.applicationContext

val fontsModule = applicationContext {
    bean { FontsRepository(get()) }
    bean { LoadFontsUseCase(get()) }
    // factory creates a new view model on each lookup; bind also makes it resolvable as ViewModel.
    factory { FontsViewModel(get(), get()) } bind ViewModel::class
}
