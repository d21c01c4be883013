package io.torverel.commons.android.logs

import java.io.File
import java.io.IOException

internal object FileUtils {

    private const val ONE_MB = 1024 * 1024

    /**
     * Drops the first (oldest) megabyte of the file; a smaller file is emptied.
     */
    fun delete1MB(file: File) {
        val bytes = file.readBytes()
        file.writeBytes(if (bytes.size > ONE_MB) bytes.copyOfRange(ONE_MB, bytes.size) else ByteArray(0))
    }

    @Throws(IOException::class)
    fun copy(source: File, target: File) {
        source.copyTo(target, overwrite = true)
    }
}
