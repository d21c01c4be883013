/*
 * Queries the device media store for images, newest first, and turns the cursor into thumbnails
 * through the injected task. Without storage read permission, or when the query throws or gives no
 * cursor, gallery() returns null instead of a list.
 */
package com.zalmevik.piclabapp.gallery

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore

import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.tasks.CursorToThumbTask
import com.zalmevik.piclabapp.util.PermissionUtils

import timber.log.Timber

class GalleryRepository(
    private val context: Context,
    private val cursorToThumb: CursorToThumbTask
) {
    private var images: List<Thumbnail>? = null

    fun gallery(): List<Thumbnail>? {
        // A non-null images value is returned unchanged, skipping both the permission check and
        // the query.
        return images ?: if (PermissionUtils.hasStorageReadPermission(context)) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATE_TAKEN
            )
            val cursor: Cursor? = try {
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC"
                )
            } catch (exception: Exception) {
                // The error is logged and becomes null, so a failing query looks the same to
                // callers as missing permission.
                Timber.e(exception)
                null
            }

            cursor?.let { cursorToThumb(cursor) }
        } else null
    }
}
