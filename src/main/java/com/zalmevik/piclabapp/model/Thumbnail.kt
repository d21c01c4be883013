/*
 * Refers to a MediaStore image by id, resolving it into a content URI.
 */
package com.zalmevik.piclabapp.model

import android.net.Uri
import android.provider.MediaStore

data class Thumbnail(val id: Int, val orientation: Int) {
    fun uri(): Uri = Uri.withAppendedPath(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString()
    )
}
