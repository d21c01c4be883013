/*
 * Function object that hands a filter, its package and its position unchanged to the activity's
 * applyFilter.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage

class FilterApplier(private val activity: EditActivity2): (FilterPackage, Filter, Int) -> Unit {
    override fun invoke(filterPackage: FilterPackage, filter: Filter, position: Int) {
        activity.applyFilter(filterPackage, filter, position)
    }
}
