package io.torverel.commons.android.logs

import android.content.Context
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Writes the crash into the logs file, then hands it to the handler that was installed before.
 */
class MM_CrashHandler(
    private val context: Context,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    private val executor: ExecutorService by lazy(MM_CrashHandlerExecutor)

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Logged from a worker thread with time limits, so a crash on the logs thread itself
        // cannot block the delegation.
        try {
            executor.submit {
                MM_LogsHelper.addErrorLogMessage(context, TAG, "Fatal crash on thread ${thread.name}", throwable)
                MM_LogsHelper.saveLogs(context)
                if (LogPreferences.isLogsEnabled(context)) {
                    // The logs thread handles messages in order: this runs once the save is done.
                    val saved = CountDownLatch(1)
                    LogsHandler.getInstance(context).post { saved.countDown() }
                    saved.await(2, TimeUnit.SECONDS)
                }
            }.get(3, TimeUnit.SECONDS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }

    private companion object {
        const val TAG = "MM_CrashHandler"
    }
}
