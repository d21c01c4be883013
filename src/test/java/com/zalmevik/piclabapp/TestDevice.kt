package com.zalmevik.piclabapp

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stickerserver.StickerServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The device's photo library for a run: a MediaStore provider ("media") over JPEG files made here,
 * newest first by DATE_TAKEN. Rows inserted by the app (saved pictures) are kept too.
 */
class FakeMediaStore : ContentProvider() {
    class Row(val id: Int, val file: File, val dateTaken: Long, val values: ContentValues = ContentValues())

    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/jpeg"

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID)
        val cursor = MatrixCursor(columns)
        val id = uri.lastPathSegment?.toIntOrNull()
        rows.filter { id == null || it.id == id }.sortedByDescending { it.dateTaken }.forEach { row ->
            cursor.addRow(columns.map { c ->
                when (c) {
                    MediaStore.Images.Media._ID -> row.id
                    MediaStore.Images.Media.ORIENTATION -> 0
                    MediaStore.Images.Media.DATE_TAKEN -> row.dateTaken
                    MediaStore.Images.Media.DATA -> row.file.absolutePath
                    else -> row.values.get(c)
                }
            })
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = (rows.maxOfOrNull { it.id } ?: 0) + 1
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "media-$id.jpg")
        rows += Row(id, file, System.currentTimeMillis(), values ?: ContentValues())
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val row = rows.first { it.id == uri.lastPathSegment?.toInt() }
        return ParcelFileDescriptor.open(row.file, ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0

    companion object {
        val rows = mutableListOf<Row>()

        /** Registers the provider with [colors].size photos, each a solid colour of [size] px. */
        fun install(vararg colors: Int, size: Int = 240): List<Row> {
            rows.clear()
            val dir = RuntimeEnvironment.getApplication().cacheDir
            colors.forEachIndexed { i, color ->
                val file = File(dir, "photo-${i + 1}.jpg")
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                Canvas(bitmap).drawColor(color)
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                rows += Row(i + 1, file, 1_700_000_000_000L + i * 1000L)
            }
            Robolectric.buildContentProvider(FakeMediaStore::class.java)
                .create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
            return rows.toList()
        }
    }
}

/**
 * What a user's device gives the app: the runtime permissions granted, Picasso's provider created
 * (Robolectric creates it only when asked for), and the sticker server stand-in running with the
 * system property `piclab.stickers.url` pointing at its pack list.
 */
fun startDevice() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
    app.contentResolver.acquireContentProviderClient("${app.packageName}.com.squareup.picasso")?.close()
    if (stickerServer == null) stickerServer = StickerServer(0, File(StickerServer.DEFAULT_DIR)).start()
    System.setProperty("piclab.stickers.url", stickerServer!!.listUrl())
}

private var stickerServer: StickerServer? = null

/** Runs the (paused) main looper until [done] holds; work on other threads posts back to it. */
fun idleMainUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "main looper condition not met in $timeoutMs ms" }
        Thread.sleep(10)
    }
}

/** idleMainUntil with the main looper's clock moving 20 ms a round, for screens that post delayed work. */
fun idleMainClockedUntil(done: () -> Boolean) = idleMainUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

/** Scrolls to row [position], clicks it once it is there and lets the click's work run, the clock moving. */
fun RecyclerView.clickAt(position: Int) {
    scrollToPosition(position)
    idleMainClockedUntil { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    idleMainClockedUntil { true }
}

/** Draws [view] (laid out already) into a bitmap and writes it as PNG. */
fun screenshot(view: View, file: File): File {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.WHITE)
    view.draw(Canvas(bitmap))
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
