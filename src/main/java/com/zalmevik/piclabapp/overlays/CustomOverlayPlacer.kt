/*
 * Renders a CustomOverlay of matching data type into a canvas.
 */
package com.zalmevik.piclabapp.overlays

import android.widget.FrameLayout

interface CustomOverlayPlacer<T> {
    fun applyOverlay(overlay: CustomOverlay<T>, canvas: FrameLayout)
}
