/*
 * Turns a MediaStore image cursor into a list of Thumbnail objects, each holding the image id and
 * its orientation, by reading rows in order by position. A row whose read throws
 * CursorIndexOutOfBoundsException is logged and skipped. On OutOfMemoryError the rows gathered so
 * far are returned.
 */
package com.zalmevik.piclabapp.tasks

import android.database.Cursor
import android.database.CursorIndexOutOfBoundsException
import android.provider.MediaStore
import com.zalmevik.piclabapp.model.Thumbnail
import timber.log.Timber

class CursorToThumbTask {
  operator fun invoke(cursor: Cursor): List<Thumbnail> {
    // getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks either column.
    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
    val orientationColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION)
    val size = cursor.count
    val list = mutableListOf<Thumbnail>()
    (0 until size).forEach { i ->
      try {
        cursor.moveToPosition(i)
        list.add(Thumbnail(cursor.getInt(idColumn), cursor.getInt(orientationColumn)))
      } catch (e: CursorIndexOutOfBoundsException) {
        Timber.e(e)
      } catch (e: OutOfMemoryError) {
        Timber.e(e)
        return list
      }
    }
    return list
  }
}
