/*
 * A callable use case that passes a filter package to the repository and returns that package's
 * filters as given.
 */
package com.zalmevik.piclabapp.filters.usecases

import com.zalmevik.piclabapp.filters.FiltersRepository
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage

class LoadFiltersUseCase(private val repository: FiltersRepository) {

    operator fun invoke(pack: FilterPackage): List<Filter> {
        return repository.filters(pack)
    }

}
