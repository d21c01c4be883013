/*
 * Exposes the repository's filter packs as a callable use case and returns whatever packs()
 * returns.
 */
package com.zalmevik.piclabapp.filters.usecases

import com.zalmevik.piclabapp.filters.FiltersRepository
import com.zalmevik.piclabapp.model.FilterPackage

import java.util.ArrayList

class LoadFilterPacksUseCase(private val repository: FiltersRepository) {

    operator fun invoke(): ArrayList<FilterPackage> {
        return repository.packs()
    }

}
