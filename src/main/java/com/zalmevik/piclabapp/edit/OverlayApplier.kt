/*
 * Function object passing each Overlay it receives straight to the activity's applyOverlay.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.overlays.Overlay

class OverlayApplier(private val activity: EditActivity2) : (Overlay) -> Unit {
    override fun invoke(overlay: Overlay) {
        activity.applyOverlay(overlay)
    }
}
