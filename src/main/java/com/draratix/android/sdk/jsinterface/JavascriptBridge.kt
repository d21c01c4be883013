/*
 * Exposes methods that page JavaScript can call through @JavascriptInterface and forwards each
 * call to a MessageSink as a named message with a string payload. Most methods pass their argument
 * through unchanged, booleans are sent as "true" or "false", and orientation settings are packed
 * into one JSON string.
 */
package com.draratix.android.sdk.jsinterface

import android.webkit.JavascriptInterface
import com.draratix.android.sdk.webview.JsMessageHandler
import com.draratix.android.sdk.webview.MessageSink
import org.json.JSONObject

class JavascriptBridge(
    onJSMessageHandler: JsMessageHandler
) {
    /**
     * The handler is kept only as a MessageSink, so sendMessage is the only way the bridge reaches
     * it.
     */
    private val messageSink: MessageSink = onJSMessageHandler

    @JavascriptInterface
    fun playVideo(url:String)
    {
        messageSink.sendMessage( "playVideo", url )
    }

    @JavascriptInterface
    fun open(url: String) {
        messageSink.sendMessage("open", url)
    }

    @JavascriptInterface
    fun close() {
        // Close carries no argument, so its payload is null.
        messageSink.sendMessage("close", null)
    }

    @JavascriptInterface
    fun setOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) {
        // For example, (true, "portrait") is sent as
        // {"allowOrientationChange":"true","forceOrientationChange":"portrait"}, with the second
        // value under the key forceOrientationChange.
        messageSink.sendMessage(
            "setOrientationProperties",
            JSONObject(
                mapOf(
                    "allowOrientationChange" to allowOrientationChange.toString(),
                    "forceOrientationChange" to forceOrientation
                )
            ).toString()
        )
    }

    @JavascriptInterface
    fun useCustomClose(shouldUseCustomClose: Boolean) {
        messageSink.sendMessage("useCustomClose", shouldUseCustomClose.toString())
    }

    @JavascriptInterface
    fun createCalendarEvent(params: String) {
        messageSink.sendMessage("createCalendarEvent", params)
    }

    @JavascriptInterface
    fun storePicture(uri: String) {
        messageSink.sendMessage("storePicture", uri)
    }
}
