/*
 * Dialog click listener that passes the dialog and its which argument unchanged to the activity's
 * handleDialog23.
 */
package com.zalmevik.piclabapp.edit

import android.content.DialogInterface

class EditActivity2DialogListener(private val activity: EditActivity2) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.handleDialog23(dialog, which)
    }
}
