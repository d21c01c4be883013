/*
 * Calls the activity's handleLineDrawed1 each time the drawing view reports a drawn line.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.DrawingView

class EditActivity2DrawListener(private val activity: EditActivity2) : DrawingView.OnDrawListener {
    override fun onLineDrawed() {
        activity.handleLineDrawed1()
    }
}
