/*
 * Restarts text editing on the selected dynamic view by unfocusing every view, then refocusing the
 * same view by its index after a delay.
 */
package com.zalmevik.piclabapp.edit

import kotlin.jvm.internal.Lambda

class TextAdjustmentLambda(private val activity: EditActivity2) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Read before unfocusing so the view is still held afterwards; with nothing selected, only
        // the unfocus happens.
        val selectedDynamicView = activity.binding.dynamicViewLayout.selectedDynamicView
        activity.unfocusDynamicViews()

        selectedDynamicView?.let {
            it.postDelayed({
                activity.focusDynamicView(it.index)
                activity.onTextClicked()
            }, 100)
        }
    }
}
