/*
 * Function object that wires an ImageAdjustmentFragment: live value changes go to the activity,
 * and finished adjustments go to the activity's editViewModel.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.ImageAdjustmentFragment

class AdjustFragmentConfigurer(private val editActivity: EditActivity2): (ImageAdjustmentFragment) -> Unit {
    override fun invoke(fragment: ImageAdjustmentFragment) {
        fragment.setOnImageAdjustmentChanged { tag, value ->
            editActivity.onImageAdjustmentChanged(tag!!, value)
        }
        fragment.setOnImageFinishedAdjusting { tag, progress, changedProgress ->
            editActivity.editViewModel.onImageAdjusted(tag!!, progress, changedProgress)
        }
    }
}
