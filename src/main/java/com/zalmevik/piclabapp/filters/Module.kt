/*
 * Registers a Koin module with the filter factory, repository and both use cases as single shared
 * instances, plus the filters view model.
 */
package com.zalmevik.piclabapp.filters

import com.zalmevik.piclabapp.filters.usecases.LoadFilterPacksUseCase
import com.zalmevik.piclabapp.filters.usecases.LoadFiltersUseCase
import com.zalmevik.piclabapp.model.FilterFactory
import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext

val filtersModule = applicationContext {
    bean { FilterFactory() }
    bean { FiltersRepository(get()) }
    bean { LoadFilterPacksUseCase(get()) }
    bean { LoadFiltersUseCase(get()) }
    // Koin resolves each get() by parameter type, so every dependency must be declared in a loaded
    // module.
    viewModel { FiltersViewModel(get(), get(), get(), get()) }
}
