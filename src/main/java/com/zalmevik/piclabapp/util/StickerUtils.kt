package com.zalmevik.piclabapp.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import timber.log.Timber
import java.io.File
import java.util.zip.ZipFile

/**
 * Sticker packs on disk: each pack is unzipped into its own folder, named by pack id, under the
 * app's files directory. A sticker is a PNG file or a one-page PDF drawn in black on transparent.
 */
object StickerUtils {

    private fun packDir(context: Context, id: String) = File(context.filesDir, "stickers/$id")

    /**
     * Unzips the bundle into the pack's folder, reporting progress from 25 to 50 as entries are
     * written. On failure the folder is removed and false is returned.
     */
    @JvmStatic
    fun unpackStickerPacket(context: Context, id: String, bundle: File, progress: (Int) -> Unit): Boolean {
        val dir = packDir(context, id)
        return try {
            dir.mkdirs()
            ZipFile(bundle).use { zip ->
                val entries = zip.entries().toList().filter { !it.isDirectory }
                entries.forEachIndexed { i, entry ->
                    zip.getInputStream(entry).use { input ->
                        File(dir, File(entry.name).name).outputStream().use { input.copyTo(it) }
                    }
                    progress(25 + 25 * (i + 1) / entries.size)
                }
            }
            true
        } catch (e: Exception) {
            Timber.e(e)
            dir.deleteRecursively()
            false
        }
    }

    @JvmStatic
    fun getStickers(context: Context, id: String): Array<File>? =
        packDir(context, id).listFiles()?.sortedBy { it.name }?.toTypedArray()

    @JvmStatic
    fun isStickerDownloaded(context: Context, id: String): Boolean = !getStickers(context, id).isNullOrEmpty()

    @JvmStatic
    fun isPdf(path: String): Boolean = path.endsWith(".pdf", ignoreCase = true)

    /**
     * Decodes a PNG sticker, or draws a PDF sticker's first page, to fit width x height; null
     * when the file can't be read or drawn (an Error too: PdfRenderer may be missing on the host).
     */
    @JvmStatic
    fun fromFile(context: Context, width: Int, height: Int, path: String): Bitmap? = try {
        if (isPdf(path)) {
            ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY).use { fd -> PdfRenderer(fd).use { renderer ->
                renderer.openPage(0).use { page ->
                    val scale = minOf(width.toFloat() / page.width, height.toFloat() / page.height)
                    val bitmap = Bitmap.createBitmap(
                        maxOf(1, (page.width * scale).toInt()), maxOf(1, (page.height * scale).toInt()),
                        Bitmap.Config.ARGB_8888
                    )
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            } }
        } else {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = ImageResizer.calculateInSampleSize(options, width, height)
            options.inJustDecodeBounds = false
            BitmapFactory.decodeFile(path, options)
        }
    } catch (e: Throwable) {
        Timber.e(e)
        null
    }
}
