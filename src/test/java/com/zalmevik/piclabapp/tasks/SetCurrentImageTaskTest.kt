/*
 * Checks that SetCurrentImageTask loads a media-store photo upright into the ImageLoader memory
 * cache under "main_image" and sets CurrentImageManager.dateTaken from the photo's EXIF date. The
 * fake store's single row has its file replaced by a 200x100 JPEG that carries an EXIF DateTime.
 */
package com.zalmevik.piclabapp.tasks

import android.graphics.Bitmap
import android.graphics.Color
import androidx.exifinterface.media.ExifInterface
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.gallery.CurrentImageManager
import com.zalmevik.piclabapp.model.Thumbnail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SetCurrentImageTaskTest {

    @Test
    fun picturedPhotoBecomesTheUprightMainImageWithItsNoonDate() {
        val app = RuntimeEnvironment.getApplication()
        // ImageLoader has to be initialised before its memory cache can be read.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app))
        val row = FakeMediaStore.install(Color.RED).single()
        val landscape = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        FileOutputStream(row.file).use { landscape.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(row.file.path).apply { setAttribute(ExifInterface.TAG_DATETIME, "2021:06:05 12:30:00"); saveAttributes() }

        SetCurrentImageTask().execute(app, Thumbnail(row.id, 90), 100)

        val image = ImageLoader.getInstance().memoryCache.get("main_image")
        // The 200x100 source comes back as 100x200, so the task turned it a quarter turn.
        assertEquals(100, image.width)
        assertEquals(200, image.height)
        // Hour and minute must match the EXIF value, 12:30, when read in the default time zone.
        val taken = Calendar.getInstance().apply { time = CurrentImageManager.dateTaken!! }
        assertEquals(12, taken[Calendar.HOUR_OF_DAY])
        assertEquals(30, taken[Calendar.MINUTE])
    }
}
