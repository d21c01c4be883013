/*
 * Palette listener that forwards each changed color from ColorPaletteView to the activity's
 * handleColorChanged4.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.ColorPaletteView

class EditActivity2ColorPaletteListener(private val activity: EditActivity2) : ColorPaletteView.OnColorChangedListener {
    override fun colorChanged(color: Int) {
        activity.handleColorChanged4(color)
    }
}
