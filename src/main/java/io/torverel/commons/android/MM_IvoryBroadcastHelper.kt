/*
 * Sends a broadcast whose only extra is a JSON string holding an event name and optional Bundle
 * values. newJsonMap builds the JSON object, and send turns it into a string, puts it in an Intent
 * extra and broadcasts it.
 */
package io.torverel.commons.android

import android.content.Context
import android.content.Intent
import android.os.Bundle

import org.json.JSONException
import org.json.JSONObject

@Suppress("unused")
object MM_IvoryBroadcastHelper {

    private const val ACTION = "com.torverel.ivorysdk.SEND"
    private const val EXTRA_ARGS = "arguments"
    private const val EXTRA_ACTION = "action"
    private const val EXTRA_PARAMETERS = "parameters"

    @Throws(JSONException::class)
    private fun newJsonMap(
        event: String,
        parameters: Bundle?
    ): JSONObject = JSONObject().apply {
            put(EXTRA_ACTION, event)
            // A null or empty Bundle leaves the parameters key out, rather than writing an empty
            // object.
            if (parameters != null && !parameters.isEmpty) {
                // Add additional parameters
                val params = JSONObject()
                for (key in parameters.keySet()) {
                    val param = parameters[key]
                    // Each Bundle value goes through JSONObject.wrap, which turns it into a type
                    // JSON can hold.
                    params.put(key, JSONObject.wrap(param))
                }
                put(EXTRA_PARAMETERS, params)
            }
        }

    @JvmStatic
    @Throws(JSONException::class)
    fun send(context: Context, event: String, parameters: Bundle?) {
        val broadcast = Intent(ACTION)
        broadcast.putExtra(EXTRA_ARGS, newJsonMap(event, parameters).toString())
        context.sendBroadcast(broadcast)
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun send(context: Context, event: String) {
        return send(context, event, null)
    }
}
