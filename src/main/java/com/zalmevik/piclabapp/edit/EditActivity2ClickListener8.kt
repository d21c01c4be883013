/*
 * Click listener that forwards each clicked view to the activity's handleClick8.
 */
package com.zalmevik.piclabapp.edit

import android.view.View

class EditActivity2ClickListener8(private val activity: EditActivity2) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.handleClick8(view)
    }
}
