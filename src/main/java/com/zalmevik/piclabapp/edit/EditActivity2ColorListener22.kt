/*
 * Color picker listener that passes every changed color value to the activity's handleColor22.
 */
package com.zalmevik.piclabapp.edit

import com.larswerkman.holocolorpicker.ColorPicker

class EditActivity2ColorListener22(private val activity: EditActivity2) : ColorPicker.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
        activity.handleColor22(color)
    }
}
