/*
 * Stores one on/off flag for log collection in a private shared-preferences file; reads return
 * false until a value has been set.
 */
package io.torverel.commons.android.logs

import android.content.Context
import android.content.SharedPreferences

object LogPreferences {

    private const val PREFS_FILE = "logs"
    private const val LOGS_ENABLED = "enabled"

    private fun prefs(context: Context): SharedPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    fun isLogsEnabled(context: Context): Boolean = prefs(context).getBoolean(LOGS_ENABLED, false)

    fun setLogsEnabled(context: Context, enabled: Boolean) {
        // apply() updates the in-memory value at once and writes it to disk in the background.
        prefs(context)
            .edit()
            .putBoolean(LOGS_ENABLED, enabled)
            .apply()
    }
}
