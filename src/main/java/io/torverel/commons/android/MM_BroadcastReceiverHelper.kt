/*
 * Registers broadcast receivers through a single entry point that picks the registerReceiver
 * overload matching the device API level, and the Context extension only forwards to it.
 */
package io.torverel.commons.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

object MM_BroadcastReceiverHelper {
    @JvmStatic
    @JvmOverloads
    fun registerReceiver(
        context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int = 0
    ) {
        // From API 34 the not-exported flag is OR-ed into the caller's flags, so other apps cannot
        // deliver broadcasts to this receiver.
        if (Build.VERSION.SDK_INT >= 34) {
            // Register the receiver as not exported
            context.registerReceiver(
                receiver,
                filter,
                flags or Context.RECEIVER_NOT_EXPORTED
            )
        } else if (Build.VERSION.SDK_INT >= 26) {
            // Call with the given flags
            context.registerReceiver(receiver, filter, flags)
        } else {
            // Below API 26 the caller's flags are ignored, because this overload takes none.
            context.registerReceiver(receiver, filter)
        }
    }

    @JvmOverloads
    fun Context.safeRegisterReceiver(
        receiver: BroadcastReceiver, filter: IntentFilter, flags: Int = 0
    ) {
        MM_BroadcastReceiverHelper.registerReceiver(this, receiver, filter, flags)
    }
}
