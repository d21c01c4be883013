package com.zalmevik.piclabapp.util

import android.util.Log
import timber.log.Timber

/**
 * Where crash reports were sent: here warnings and errors go to the system log.
 */
class CrashlyticsTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.WARN) {
            Log.println(priority, tag ?: "PicLab", if (t != null) message + '\n' + Log.getStackTraceString(t) else message)
        }
    }
}
