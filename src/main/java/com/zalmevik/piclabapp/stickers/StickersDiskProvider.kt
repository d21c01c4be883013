/*
 * Makes a sticker pack ready on disk and turns its files into Sticker objects, reporting progress
 * from 0 to 100. A missing pack is downloaded and unpacked first. Its files are then listed, PDF
 * stickers are pre-rendered into the ImageFetcher cache, and the pack thumbnail is prefetched with
 * Picasso.
 */
package com.zalmevik.piclabapp.stickers

import android.content.Context
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.ImageFetcher
import com.zalmevik.piclabapp.util.StickerUtils
import com.squareup.picasso.Picasso
import java.io.File
import java.io.IOException

class StickersDiskProvider(
    private val context: Context,
    private val imageFetcher: ImageFetcher,
    private val stickerPackDownloader: StickerPackDownloader
) {
    private val size: Int = DesignUtils.dpToPx(context, 120)

    private fun cacheBitmap(file: File?) {
        if (file == null) {
            return
        }
        // Only PDFs are rendered here, keyed by file name, which is the same key the adapter
        // passes to loadImage.
        if (StickerUtils.isPdf(file.path)) {
            val key = file.name
            StickerUtils.fromFile(context, size, size, file.path)?.let {
                imageFetcher.addBitmapToCache(context, key, it)
            }
        }
    }

    private fun fetchBundle(pack: StickerPack) {
        Picasso.get().load(pack.thumbnailUrl).fetch()
    }

    @Throws(IOException::class)
    fun loadStickers(pack: StickerPack, progress: (Int) -> Unit, downloadedCallback: (() -> Unit)? = null): List<Sticker>? {
        progress(0)
        if (!pack.isDownloaded(context)) {
            progress(5)
            val bundleFile = stickerPackDownloader.download(pack)
            progress(25)
            val result = StickerUtils.unpackStickerPacket(context, pack.id, bundleFile) {
                progress(it)
            }
            // A failed unpack returns null without calling downloadedCallback.
            if (!result) {
                return null
            }
            downloadedCallback?.invoke()
        }

        var progressInt = 50
        progress(progressInt)
        val stickers = arrayListOf<Sticker>()
        val localStickers = StickerUtils.getStickers(context, pack.id)
        if (localStickers == null || localStickers.isEmpty()) {
            progress(100)
            return null
        }
        // The remaining 50 points are split evenly with integer division. For example, 3 files
        // give 16 each, so progress reaches 98 before the final 100. Above 50 files the interval
        // is 0.
        val interval = 50 / localStickers.size
        for (file in localStickers) {
            cacheBitmap(file)
            stickers.add(Sticker(file))
            progressInt += interval
            progress(progressInt)
        }
        fetchBundle(pack)
        progress(100)
        return stickers
    }
}
