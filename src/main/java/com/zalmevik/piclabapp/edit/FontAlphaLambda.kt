/*
 * Applies an alpha value to the selected dynamic view when it is a DynamicText. For any other
 * view, or none, the as? cast gives null and nothing changes.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.DynamicText
import kotlin.jvm.internal.Lambda

class FontAlphaLambda(private val activity: EditActivity2) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(alpha: Int) {
        val text = activity.binding.dynamicViewLayout.selectedDynamicView as? DynamicText
        text?.setDynamicTextAlpha(alpha)
    }
}
