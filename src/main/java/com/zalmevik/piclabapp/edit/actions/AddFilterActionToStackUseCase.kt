/*
 * Pushes a filter action that keeps only the filter's name, not the Filter object.
 */
package com.zalmevik.piclabapp.edit.actions

import com.zalmevik.piclabapp.model.Filter

class AddFilterActionToStackUseCase(private val stack: ActionsStack) {
        operator fun invoke(filter: Filter) = stack.addAction(Action.Filter(filter.filterName))
}
