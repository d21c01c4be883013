/*
 * Click listener that forwards each clicked view to the activity's handleClick13.
 */
package com.zalmevik.piclabapp.edit

import android.view.View

class EditActivity2ClickListener13(private val activity: EditActivity2) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.handleClick13(view)
    }
}
