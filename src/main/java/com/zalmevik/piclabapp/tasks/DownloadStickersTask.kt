/*
 * Prepares a sticker pack for use. On first use it unpacks the pack's archive locally. It then
 * lists the unpacked files and renders each PDF file into the image fetcher's cache. It prefetches
 * the bundle preview and returns the files as Sticker objects. Reading the archive data and
 * fetching the bundle are blocking Parse calls.
 */
package com.zalmevik.piclabapp.tasks

import android.content.Context
import android.util.Log
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.model.parse.StickerPack
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.ImageFetcher
import com.zalmevik.piclabapp.util.StickerUtils
import com.parse.ParseException
import com.parse.ParseFile
import com.squareup.picasso.Picasso
import java.io.File

class DownloadStickersTask(
        private val context: Context,
        private val imageFetcher: ImageFetcher) {

    private val size = DesignUtils.dpToPx(context, 120)

    /**
     * Returns null if the pack has no archive file, unpacking fails or no files are found. A
     * ParseException from reading the archive data reaches the caller.
     */
    @Throws(ParseException::class)
    fun execute(pack: StickerPack): List<Sticker>? {
        (pack.get(STICKER_PACK_FILE_NAME) as? ParseFile)?.let {
            // The archive data is read only when the pack is not downloaded yet, so an unpacked
            // pack costs no download.
            if (!pack.isDownloaded(context)) {
                if (!StickerUtils.unpackStickerPacket(context, pack.objectId, it.data)) {
                    return null
                }
            }

            val files = StickerUtils.getStickers(context, pack.objectId)
            if (files.isNullOrEmpty()) {
                return null
            }

            val stickers = mutableListOf<Sticker>()
            files.forEach { file ->
                cacheBitmap(file)
                stickers.add(Sticker(file))
            }

            fetchBundle(pack)

            return stickers
        }

        return null
    }

    /**
     * Files that are not PDFs are skipped, and so is a PDF whose render returns null.
     */
    private fun cacheBitmap(file: File?) {
        if (file == null) return

        if (StickerUtils.isPdf(file.path)) {
            val key = file.name
            StickerUtils.fromPDF(context, size, size, file.path)?.let {
                imageFetcher.addBitmapToCache(context, key, it)
            }
        }
    }

    /**
     * Any failure here is logged and swallowed, so a missing preview never stops the stickers from
     * being returned.
     */
    private fun fetchBundle(pack: StickerPack) {
        pack.bundle?.let { bundle ->
            try {
                bundle.fetchIfNeeded()

                if (bundle.isDataAvailable) {
                    Picasso.with(context).load(bundle.previewImageFile.url).fetch()
                }
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }
    }

    companion object {

        private const val TAG = "DownloadStickersTask"

        private val STICKER_PACK_FILE_NAME = "stickerPacketFile"
    }
}
