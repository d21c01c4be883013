/*
 * Forwards each double-tapped DynamicView to the activity's handleDoubleTap5, which decides the
 * response.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.DynamicView

class EditActivity2DoubleTapListener(private val activity: EditActivity2) : DynamicView.OnDoubleTapListener {
    override fun onDoubleTap(view: DynamicView) {
        activity.handleDoubleTap5(view)
    }
}
