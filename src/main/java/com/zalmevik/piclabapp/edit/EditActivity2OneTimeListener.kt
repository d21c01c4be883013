/*
 * Listener for the SDK's one-time callback; both string arguments go, in order, to the activity's
 * handleOneTime17.
 */
package com.zalmevik.piclabapp.edit

import com.torverel.ivorysdk.core.Ivory_Java

class EditActivity2OneTimeListener(private val activity: EditActivity2) : Ivory_Java.OneTimeListener {
    override fun invoke(first: String, second: String) {
        activity.handleOneTime17(first, second)
    }
}
