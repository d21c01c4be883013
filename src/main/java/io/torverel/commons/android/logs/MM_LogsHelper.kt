package io.torverel.commons.android.logs

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import kotlin.jvm.JvmStatic

/**
 * MM_LogsHelper forwards log messages to [LogsHandler] when logs are enabled
 */
object MM_LogsHelper {

    @JvmStatic
    @JvmOverloads
    fun addErrorLogMessage(context: Context, tag: String, message: String = "Non-fatal crash", throwable: Throwable? = null) {
        // The preference is read on every call; when disabled, getInstance is never reached and no
        // worker thread starts.
        if (LogPreferences.isLogsEnabled(context)) {
            // stackTraceToString includes suppressed and cause traces.
            val output = if (throwable == null) message else message + ": " + throwable.stackTraceToString()
            LogsHandler.getInstance(context)
                .addLogMessage(tag, LogsHandler.LEVEL_ERROR, output)
        }
    }

    @JvmStatic
    fun addLogMessage(context: Context, tag: String, message: String) {
        if (LogPreferences.isLogsEnabled(context)) {
            LogsHandler.getInstance(context)
                .addLogMessage(tag, LogsHandler.LEVEL_INFO, message)
        }
    }

    @JvmStatic
    fun clearLogs(context: Context) {
        if (LogPreferences.isLogsEnabled(context)) {
            LogsHandler.getInstance(context)
                .clearLogs()
        }
    }

    @JvmStatic
    fun saveLogs(context: Context) {
        if (LogPreferences.isLogsEnabled(context)) {
            LogsHandler.getInstance(context)
                .saveLogs()
        }
    }

    /**
     * This will register MM_CrashHandler to catch any crash and also to start receiving
     * broadcast requesting crash logs
     *
     * @param context applicationContext
     * @param enabled whether logs are collected
     * @param currentHandler uncaught exception handler to delegate to
     */
    @JvmStatic
    @JvmOverloads
    fun setupCrashLogs(context: Context, enabled: Boolean, currentHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()) {
        // Persisted first so logging calls made through the new crash handler already see logs as
        // enabled.
        LogPreferences.setLogsEnabled(context, enabled)
        if (enabled) {
            // currentHandler defaults to the handler present at call time, so the previous handler
            // is wrapped.
            Thread.setDefaultUncaughtExceptionHandler(MM_CrashHandler(context, currentHandler))
            saveLogs(context)

            // Register receiver to handle SDK crash intent
            val sendCrashIntentFilter = IntentFilter("com.torverel.ivorysdk.SEND")
            // API 33+ requires an export flag; RECEIVER_NOT_EXPORTED accepts only broadcasts from
            // this app. Each call registers another receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(LogsBroadcastReceiver(), sendCrashIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            } else context.registerReceiver(LogsBroadcastReceiver(), sendCrashIntentFilter)
        }
    }
}
