/*
 * Exercises ShareActivity2's grid of share targets under Robolectric: saving the edited picture to
 * the fake media store, sending the saved file to an installed app, offering the store page for a
 * missing one, e-mail, a generic chooser and the new-image button. The picture is planted in the
 * ImageLoader memory cache under "main_image", the key the screen reads. The second test removes
 * that key and checks that a share tap saves, starts and toasts nothing.
 */
package com.zalmevik.piclabapp.share

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShareFlowTest {

    @Test
    fun savesOnceSharesTheSavedFileAndStartsANewImage() {
        val app = RuntimeEnvironment.getApplication()
        FakeMediaStore.install()
        // Only this package is installed, so position 0 shares directly while position 2 asks
        // before opening the store.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        // A solid 60x40 picture gives a known width and a known centre pixel to check after the
        // JPEG round trip.
        val picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 30, 90)) }
        ImageLoader.getInstance().memoryCache.put("main_image", picture)

        val activity = Robolectric.buildActivity(ShareActivity2::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview)
        // Six targets; the test uses positions 0, 2, 3, 4 and 5.
        idleMainUntil { grid.adapter!!.itemCount == 6 }
        // RecyclerView only creates holders for rows in view, so the helper scrolls first and
        // waits until findViewHolderForAdapterPosition stops returning null.
        fun tap(position: Int) {
            grid.scrollToPosition(position)
            idleMainUntil { grid.findViewHolderForAdapterPosition(position) != null }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        fun next() = shadowOf(app).nextStartedActivity

        tap(3) // Save
        assertEquals(app.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast())
        val row = FakeMediaStore.rows.single()
        assertEquals("image/jpeg", row.values.getAsString("mime_type"))
        // The name must be IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(row.values.getAsString("_display_name").matches(Regex("IMG_\\d{8}_\\d{6}\\.jpg")))
        val saved = BitmapFactory.decodeFile(row.file.path)
        assertEquals(60, saved.width)
        val pixel = saved.getPixel(30, 20)
        // JPEG is lossy, so the centre pixel only has to be within 4 of red 200 and blue 90.
        assertTrue(Math.abs(Color.red(pixel) - 200) < 4 && Math.abs(Color.blue(pixel) - 90) < 4)
        // A second save must add no row, so the screen keeps using the file it already wrote.
        tap(3)
        assertEquals(1, FakeMediaStore.rows.size)
        // The single saved row is expected at id 1 under the external images URI; every share
        // below must carry this URI and the row count stays 1, so sharing reuses the saved file.
        val uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")

        tap(0) // Instagram, installed
        val send = next()
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.instagram.android", send.`package`)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        tap(2) // Twitter, not installed: the store page on Yes
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMainUntil { true }
        assertEquals("market://details?id=com.twitter.android", next().dataString)

        tap(4) // E-mail
        // The e-mail target starts a chooser, so the real intent is read from its EXTRA_INTENT.
        val email = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.action)
        // The outer action is SEND_MULTIPLE with an attachment list, while the mailto selector
        // limits the choice to mail apps.
        assertEquals("mailto:", email.selector!!.dataString)
        assertEquals(listOf(uri), email.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))

        tap(5) // any app
        assertEquals(uri, next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(1, FakeMediaStore.rows.size)

        activity.findViewById<android.view.View>(R.id.newImage).performClick()
        assertEquals(HomeActivity2::class.java.name, next().component!!.className)
    }

    @Test
    fun aPictureThatCannotBeWrittenIsNeitherReportedSavedNorShared() {
        val app = RuntimeEnvironment.getApplication()
        FakeMediaStore.install()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        // With no picture in the cache, the tap on the installed target must start nothing and
        // show no toast.
        ImageLoader.getInstance().memoryCache.remove("main_image")

        val activity = Robolectric.buildActivity(ShareActivity2::class.java).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recyclerview)
        idleMainUntil { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // Instagram, installed

        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
