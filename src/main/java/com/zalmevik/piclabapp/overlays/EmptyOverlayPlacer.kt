/*
 * Clears the canvas, serving as the no-stamp choice in a pack.
 */
package com.zalmevik.piclabapp.overlays

import android.widget.FrameLayout

class EmptyOverlayPlacer : CustomOverlayPlacer<Unit?> {
    override fun applyOverlay(overlay: CustomOverlay<Unit?>, canvas: FrameLayout) {
        canvas.removeAllViews()
    }
}
