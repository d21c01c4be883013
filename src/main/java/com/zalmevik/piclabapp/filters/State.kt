/*
 * Describes what the filters screen shows at each level, with the title and button flags fixed per
 * subtype.
 */
package com.zalmevik.piclabapp.filters

import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage

/**
 * Only PacksState has back disabled and apply enabled; the other two levels take their title from
 * the pack name or the filter name.
 */
sealed class State(open val title: String, val backEnabled: Boolean, val applyEnabled: Boolean) {

    data class PacksState(override val title: String,
                          val packs: List<FilterPackage>)
        : State(title,false, true)

    data class FiltersState(val currentPack: FilterPackage,
                            val filters: List<Filter>)
        : State(currentPack.name, true, false)

    data class FilterSelectedState(val filter: Filter,
                                   val showSeekbar: Boolean)
        : State(filter.filterName, true, false)

}
