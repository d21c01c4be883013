/*
 * Downloads a pack's bundle synchronously through the shared OkHttpClient. It streams the response
 * body into a cache-directory file named after the pack id and returns that file. `execute()`
 * blocks the calling thread, and Android rejects network calls on the main thread, so callers must
 * run this in the background.
 */
package com.zalmevik.piclabapp.stickers

import android.content.Context
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads stickers bundle.
 */
class StickerPackDownloader(
    private val context: Context,
    private val okHttpClient: OkHttpClient,
) {
    fun download(pack: StickerPack): File {
        val url = pack.bundleUrl
        // The file name is only the pack id. Downloading the same pack again overwrites the
        // earlier file, because `FileOutputStream` truncates it.
        val file = File(context.cacheDir, pack.id)
        val request = Request.Builder().url(url).build()
        val response = okHttpClient.newCall(request).execute()
        response.use {
            // Any non-2xx status becomes an `IOException` before a file is opened. `use` still
            // closes the response.
            if (!response.isSuccessful) {
                throw IOException("Unexpected HTTP status ${response.code} for sticker bundle")
            }
            val body = response.body!!
            val inputStream = body.byteStream()
            BufferedInputStream(inputStream).use { bis ->
                FileOutputStream(file).use { os ->
                    val data = ByteArray(1024)
                    var i: Int
                    // `read` returns the number of bytes filled, or -1 at the end of the stream.
                    // Only `i` bytes are written because a chunk may be partial. For example, a
                    // 2500-byte body could arrive as 1024, 1024 and 452.
                    while (bis.read(data).also { i = it } != -1) {
                        os.write(data, 0, i)
                    }
                }
            }
        }
        return file
    }
}
