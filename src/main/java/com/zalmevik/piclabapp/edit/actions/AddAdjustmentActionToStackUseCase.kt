/*
 * Pushes one adjustment action holding its name and its new and previous values onto the shared
 * stack.
 */
package com.zalmevik.piclabapp.edit.actions

class AddAdjustmentActionToStackUseCase(private val stack: ActionsStack) {
        operator fun invoke(adjustment: String, newValue: Int, oldValue: Int) = stack.addAction(Action.Adjustment(AdjustmentDetails(adjustment, newValue, oldValue)))
}
