/*
 * Opens a MediaStore image by thumbnail id and decodes it to about the requested size. It rotates
 * the image by the thumbnail's orientation and puts it in the image loader's memory cache under
 * "main_image". It then records the image's EXIF date in CurrentImageManager. If decoding or
 * reading the date throws an Exception, it decodes again at a third of the size. The descriptor is
 * opened once and closed in finally.
 */
package com.zalmevik.piclabapp.tasks

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.zalmevik.piclabapp.gallery.CurrentImageManager
import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.ImageResizer
import com.nostra13.universalimageloader.core.ImageLoader
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SetCurrentImageTask {
  private fun dateFromFile(fileDescriptor: AssetFileDescriptor): Date {
    try {
      val date = fileDescriptor.createInputStream().use { ExifInterface(it).getAttribute(ExifInterface.TAG_DATETIME) }
      val simpleDateFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
      // A missing tag or any parse failure yields the current time instead.
      return if (date != null) simpleDateFormat.parse(date)!! else Date()
    } catch (t: Throwable) {
      Timber.e(t)
      return Date()
    }
  }

  fun execute(context: Context, thumbnail: Thumbnail, size: Int) {
    val uriImage = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, thumbnail.id.toString())
    var fileDescriptor: AssetFileDescriptor? = null
    try {
      // A failed open leaves fileDescriptor null. Decoding still runs with the null descriptor,
      // and the date step is skipped.
      fileDescriptor = context.contentResolver.openAssetFileDescriptor(uriImage, "r")
    } catch (e: Exception) {
      Timber.e(e)
    }

    try {
      val bitmap = DesignUtils.rotateBitmap(ImageResizer.decodeSampledBitmapFromDescriptor(fileDescriptor?.fileDescriptor, size, size, null), thumbnail.orientation)
      bitmap?.let {
        ImageLoader.getInstance().memoryCache.put("main_image", it)
      }

      // With no descriptor, dateTaken keeps its previous value.
      if (fileDescriptor == null) {
        return
      }

      val date = dateFromFile(fileDescriptor)
      CurrentImageManager.dateTaken = date
    } catch (e: Exception) {
      // Integer division sets the retry size: size 900 retries at 300 by 300, and size 100 at 33.
      // Only Exception is caught, so an OutOfMemoryError from the first decode is not retried
      // here.
      val bitmap = DesignUtils.rotateBitmap(ImageResizer.decodeSampledBitmapFromDescriptor(fileDescriptor?.fileDescriptor, size/3, size/3, null), thumbnail.orientation)
      bitmap?.let {
        ImageLoader.getInstance().memoryCache.put("main_image", it)
      }
    } finally {
      try {
        fileDescriptor?.close()
      } catch (e: Exception) {
        Timber.e(e)
      }
    }
  }
}
