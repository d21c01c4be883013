/*
 * Holds a constant string and an extension asking StickerUtils whether a pack's id is downloaded.
 */
package com.zalmevik.piclabapp.stickers

import android.content.Context
import com.zalmevik.piclabapp.util.StickerUtils

const val BLACKLIST = "8HbkvoJhmY-3.pdf"

fun StickerPack.isDownloaded(context: Context): Boolean = StickerUtils.isStickerDownloaded(context, id)
