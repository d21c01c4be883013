/*
 * Click listener that forwards each clicked view to the activity's handleClick12.
 */
package com.zalmevik.piclabapp.edit

import android.view.View

class EditActivity2ClickListener12(private val activity: EditActivity2) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.handleClick12(view)
    }
}
