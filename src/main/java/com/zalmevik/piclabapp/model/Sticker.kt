/*
 * Wraps a sticker file and tells PDF stickers apart by its path.
 */
package com.zalmevik.piclabapp.model

import com.zalmevik.piclabapp.util.StickerUtils
import java.io.File

data class Sticker(val file: File) {
    val isPdf: Boolean
        get() = StickerUtils.isPdf(file.path)
}
