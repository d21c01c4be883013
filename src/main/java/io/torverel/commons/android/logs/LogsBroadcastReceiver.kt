/*
 * Parses a broadcast's "arguments" extra as JSON and hands log messages to MM_LogsHelper. Levels 0
 * and 1 go to addLogMessage, and level 2 goes to addErrorLogMessage.
 */
package io.torverel.commons.android.logs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.json.JSONException
import org.json.JSONObject

class LogsBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        try {
            val argsString = intent.getStringExtra("arguments")
            // Without the extra, the broadcast is ignored.
            if (argsString != null) {
                val args = JSONObject(argsString)
                // Any other action is ignored. A missing "action" key makes getString throw
                // JSONException.
                if (args.getString("action") == "mm_commons_log-message") {
                    val logLevel = args.getInt("log_level")
                    // Levels other than 0, 1 or 2 are dropped without logging.
                    if (logLevel == 0 || logLevel == 1) {
                        val tag = args.getString("tag")
                        val message = args.getString("message")
                        MM_LogsHelper.addLogMessage(context, tag, message)
                    } else if (logLevel == 2) {
                        val tag = args.getString("tag")
                        val message = args.getString("message")
                        MM_LogsHelper.addErrorLogMessage(context, tag, message)
                    }
                }
            }
        } catch (e: JSONException) {
            // Malformed JSON or a missing key lands here, and the message is dropped.
            e.printStackTrace()
        }
    }

}
