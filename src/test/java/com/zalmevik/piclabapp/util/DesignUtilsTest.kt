/*
 * Writes a blank 60×30 JPEG tagged with EXIF orientation ROTATE_90. It then loads the file through
 * getRotatedBitmapByExif at two requested sizes and checks the width and height of the upright
 * result.
 */
package com.zalmevik.piclabapp.util

import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DesignUtilsTest {

    @Test
    fun pickedPhotoIsSampledDownAndTurnedUprightByItsExifOrientation() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "sideways.jpg")
        FileOutputStream(file).use { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(file.path).apply {
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString()); saveAttributes()
        }

        val full = DesignUtils.getRotatedBitmapByExif(app, Uri.fromFile(file), 60, 60)!!
        assertEquals(30 to 60, full.width to full.height)
        // A 15×15 request halves the picture: 60×30 becomes 30×15, which is 15×30 once upright.
        // The 60×60 request above keeps the full size, which is 30×60 upright.
        val half = DesignUtils.getRotatedBitmapByExif(app, Uri.fromFile(file), 15, 15)!!
        assertEquals(15 to 30, half.width to half.height)
    }
}
