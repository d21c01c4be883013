/*
 * An extension that tells whether a pack is already unpacked locally, looked up by its object id.
 */
@file:JvmName("DownloadStickersTaskKt")

package com.zalmevik.piclabapp.tasks

import android.content.Context
import com.zalmevik.piclabapp.model.parse.StickerPack
import com.zalmevik.piclabapp.util.StickerUtils

internal fun StickerPack.isDownloaded(context: Context): Boolean {
    return StickerUtils.isStickerDownloaded(context, objectId)
}
