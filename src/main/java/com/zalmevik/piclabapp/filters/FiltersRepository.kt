/*
 * Exposes the filter packages held by a FilterFactory, and each package's filters, as lists.
 */
package com.zalmevik.piclabapp.filters

import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterFactory
import com.zalmevik.piclabapp.model.FilterPackage

import java.util.ArrayList

class FiltersRepository (private val staticSource: FilterFactory) {
    /**
     * toList returns a separate list, so changes to it do not reach pack.filters.
     */
    fun filters(pack: FilterPackage): List<Filter> = pack.filters.toList()

    fun packs(): ArrayList<FilterPackage> = staticSource.filterPackages
}
