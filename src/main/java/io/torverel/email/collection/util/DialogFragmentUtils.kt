package io.torverel.email.collection.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

internal object DialogFragmentUtils {

    /**
     * Adds the dialog under its class name, allowing state loss; a finishing or destroyed activity
     * gets nothing.
     */
    fun showDialog(activity: FragmentActivity, dialog: DialogFragment) {
        if (activity.isFinishing || activity.isDestroyed) return
        activity.supportFragmentManager.beginTransaction()
            .add(dialog, dialog.javaClass.simpleName)
            .commitAllowingStateLoss()
    }
}
