package io.torverel.commons.android.logs

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * Each instance starts its own lowest-priority HandlerThread. handleMessage runs there, so
 * logsBatch is only touched on that thread.
 */
class LogsHandler(private val context: Context) : Handler(initLooper()) {

    data class LogItem(var createdAt: Long, var tag: String, var message: String, var level: String) {

        override fun toString(): String {
            return "${DATE_FORMAT.format(Date(createdAt))} $level/$tag: $message\n"
        }

        companion object {
            /**
             * SimpleDateFormat is not thread-safe; it is shared by all items and used in
             * saveLogsIntoFile on the worker thread. It has no year and uses the default time
             * zone.
             */
            val DATE_FORMAT = SimpleDateFormat("MM-dd HH:mm:ss", Locale.US)
        }
    }

    /**
     * 0 means nothing has been saved by this instance yet, which triggers the two-line header.
     */
    private var previousLogTime5Sec: Long = 0
    private var previousLogTime5Min: Long = 0
    private var logsBatch: MutableList<LogItem> = ArrayList<LogItem>()
    private val fileLock = Any()
    private var versionName: String? = null
    private var appWith10MBAttachmentLimitInstalled = false
    private var deviceWithLowRAM = false

    /**
     * Cache the app and device info used when saving logs
     */
    init {
        // Read once, so apps installed later do not change the size limit until the process
        // restarts.
        versionName = getAppVersionName(context)
        appWith10MBAttachmentLimitInstalled = isAppWith10MBAttachmentLimitInstalled()
        deviceWithLowRAM = isDeviceWithLowRAM()
    }

    /**
     * Check if an app with a 10MB attachment limit is installed. (Outlook, Zoho, ...)
     *
     * @return true if Microsoft Outlook or Zoho Mail are installed.
     */
    private fun isAppWith10MBAttachmentLimitInstalled(): Boolean {
        var installed = false

        val pkgMngr = context.packageManager ?: return false

        // microsoft outlook
        var isOutlookInstalled = false
        try {
            pkgMngr.getPackageInfo("com.microsoft.office.outlook", PackageManager.GET_ACTIVITIES)
            isOutlookInstalled = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        } catch (ignored: NullPointerException) {
        }

        // zoho mail
        var isZohoInstalled = false
        try {
            pkgMngr.getPackageInfo("com.zoho.mail", PackageManager.GET_ACTIVITIES)
            isZohoInstalled = true
        } catch (ignored: PackageManager.NameNotFoundException) {
        } catch (ignored: NullPointerException) {
        }

        if (isOutlookInstalled || isZohoInstalled) installed = true

        return installed
    }

    private fun getAppVersionName(context: Context): String? {
        try {
            return (context.packageManager
                .getPackageInfo(context.packageName, 0)).versionName
        } catch (ignored: Exception) {
        }
        return null
    }

    private fun clearLogsFile() {
        synchronized(fileLock) {
            try {
                val logsFile = getInternalLogsFile()

                // Delete the logs file
                val deleted = logsFile.delete()
                Log.d(TAG, "clearLogsFile: DELETED? $deleted")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Check if device has low RAM. If it has it will limit the file size to 9.5MB.
     *
     * @return Return true if device RAM is lower than 2Gb
     */
    private fun isDeviceWithLowRAM(): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)

        // 2^30 bytes. E.g. totalMem 1.9e9 gives about 1.77, under 2, so the device counts as low
        // RAM.
        val GB = 1.0737418E9F
        val TOTAL_MEMORY_SIZE = memoryInfo.totalMem / GB
        return TOTAL_MEMORY_SIZE < 2
    }

    private fun getInternalLogsFile(): File = File(context.filesDir, LOGS_FILE)

    /**
     * Save logsBatch list content to logs file
     */
    private fun saveLogsIntoFile() {
        synchronized(fileLock) {
            if (!logsBatch.isEmpty()) {
                try {
                    val logsFile = getInternalLogsFile()

                    // Size is checked before appending, so after a save the file can exceed the
                    // limit by up to one batch.
                    val logsFileSize = logsFile.length().toFloat()

                    val logsMaxSize = when {
                        appWith10MBAttachmentLimitInstalled || deviceWithLowRAM -> 9_500_000
                        else -> 18_000_000
                    }
                    Log.d(TAG, "saveLogsIntoFile: logsMaxSize: $logsMaxSize")

                    // Check if the size limit is reached and trim the logs file
                    if (logsFileSize > logsMaxSize) {
                        FileUtils.delete1MB(logsFile)
                    }

                    // true opens in append mode and keeps earlier saves.
                    val logsFileWriter = BufferedWriter(FileWriter(logsFile, true))
                    try {
                        // Check the posting time of the log message and add empty lines before posting it to the logs file
                        // This is an attempt to separate the logs as blocks according to their time of posting
                        // 1 spacing line for 5 sec interval between logs
                        // 3 more spacing lines for 5 min interval between logs

                        // First save since start - add two empty lines
                        if (previousLogTime5Sec == 0L) {
                            previousLogTime5Sec = logsBatch[0].createdAt
                            previousLogTime5Min = previousLogTime5Sec
                            logsFileWriter.newLine()
                            logsFileWriter.newLine()
                        }

                        // Going over the batch list
                        for (logItem in logsBatch) {
                            val createdAt = logItem.createdAt

                            // Adding a new line as a separator if 5 seconds have passed since the previous log post
                            if (createdAt - previousLogTime5Sec > 5 * 1000) {
                                previousLogTime5Sec = createdAt
                                logsFileWriter.newLine()
                            }
                            // Adding three new lines as a separator if 5 minutes have passed since the previous log post
                            if (createdAt - previousLogTime5Min > 5 * 60 * 1000) {
                                previousLogTime5Min = createdAt
                                logsFileWriter.newLine()
                                logsFileWriter.newLine()
                                logsFileWriter.newLine()
                            }

                            // Posting log message to the logs file
                            logsFileWriter.write(logItem.toString())
                        }
                        // Closing flushes the buffer. If an exception is thrown before this, the batch
                        // is not cleared and the next save writes it again.
                    } finally {
                        logsFileWriter.close()
                    }

                    // Clearing the logs list before adding new data again
                    logsBatch.clear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Send log message to messagequeue to write the message to logs batch list
     *
     * @param tag         tag param to name the message
     * @param level       [LEVEL_INFO] or [LEVEL_ERROR]
     * @param messageText log message
     */
    fun addLogMessage(tag: String, level: String, messageText: String) {
        val msg = obtainMessage()
        msg.what = WHAT_ADD_LOG
        // The timestamp is taken on the calling thread. The tag gets the version name appended,
        // which reads "null" when it could not be read.
        msg.obj = LogItem(System.currentTimeMillis(), "$tag $versionName", messageText, level)

        this.sendMessage(msg)
    }

    /**
     * Send clear logs message to messagequeue to clear the logs file, connected to a message queue
     */
    fun clearLogs() {
        val msg = Message()
        msg.what = WHAT_CLEAR_LOGS
        this.sendMessage(msg)
    }

    val publicLogsFile: File
        /**
         * Getting copy of the main logs file
         *
         * @return file with logs
         */
        get() {
            // Runs on the caller's thread; fileLock stops the copy from overlapping a save or
            // clear on the worker thread.
            synchronized(fileLock) {
                val internalFile = getInternalLogsFile()
                val externalFile = File(context.getExternalFilesDir(null), LOGS_FILE)

                try {
                    // External file is created by copying the internal file
                    FileUtils.copy(internalFile, externalFile)
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Returned even when the copy failed, so it may be stale or absent.
                return externalFile
            }
        }

    /**
     * Send save logs message to messagequeue to save the message to the logs file, connected to a message queue
     */
    fun saveLogs() {
        val msg = Message()
        msg.what = WHAT_SAVE_LOGS
        this.sendMessage(msg)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            WHAT_SAVE_LOGS -> saveLogsIntoFile()
            // The batch grows until a save message arrives; nothing is written on add.
            WHAT_ADD_LOG -> logsBatch.add(msg.obj as LogItem)
            WHAT_CLEAR_LOGS -> clearLogsFile()
        }
    }

    companion object {
        // Defining what should happen in handleMessage() depending on the what set to the message
        private const val WHAT_SAVE_LOGS = 1
        private const val WHAT_ADD_LOG = 2
        private const val WHAT_CLEAR_LOGS = 3

        private const val TAG = "LogsHandler"
        private const val LOGS_FILE = "CrashLogs.txt"

        const val LEVEL_INFO: String = "i"
        const val LEVEL_ERROR: String = "ERROR"

        fun initLooper(): Looper {
            val handlerThread = HandlerThread("LogsWorkerThread", Process.THREAD_PRIORITY_LOWEST)
            handlerThread.start()
            return handlerThread.looper
        }

        @SuppressLint("StaticFieldLeak")
        private var instance: LogsHandler? = null

        /**
         * Synchronized so concurrent first calls create a single instance and a single worker
         * thread.
         */
        @Synchronized
        fun getInstance(context: Context): LogsHandler {
            if (instance == null) {
                // Only the first caller's context is used, and the application context keeps no
                // Activity alive.
                instance = LogsHandler(context.applicationContext)
            }

            return instance!!
        }
    }
}
