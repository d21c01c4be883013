package com.zalmevik.piclabapp.share

import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import java.time.Duration
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import androidx.appcompat.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class ShareActivity2Test {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var share: ShareActivity2

    @Before
    fun start() {
        FakeMediaStore.install()
        val picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        ImageLoader.getInstance().memoryCache.put("main_image", picture)
        share = Robolectric.buildActivity(ShareActivity2::class.java).setup().get()
    }

    /** Taps the item at [position] of the grid (Instagram, Facebook, Twitter, Save, E-mail, any app). */
    private fun tap(position: Int) {
        val grid = share.findViewById<RecyclerView>(R.id.recyclerview)
        grid.scrollToPosition(position)
        idleMainUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            grid.findViewHolderForAdapterPosition(position) != null
        }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idleMainUntil { true }
    }

    @Test
    fun saveWritesOneJpegOfThePicture() {
        tap(3)
        tap(3)
        val row = FakeMediaStore.rows.single()
        assertTrue(row.values.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches(Regex("IMG_\\d{8}_\\d{6}\\.jpg")))
        assertEquals("image/jpeg", row.values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        val written = BitmapFactory.decodeFile(row.file.path)
        val pixel = written.getPixel(32, 32)
        assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 40 && Color.green(pixel) < 40)
    }

    @Test
    fun appsGetTheFileOrTheStorePage() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        tap(0)
        val sent = shadowOf(app).nextStartedActivity
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.instagram.android", sent.`package`)
        assertEquals(FakeMediaStore.rows.single().id.toString(), uri.lastPathSegment)

        tap(2)
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleMainUntil { true }
        assertEquals("market://details?id=com.twitter.android", shadowOf(app).nextStartedActivity.dataString)

        tap(4)
        val mail = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals(listOf(uri), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        tap(5)
        assertEquals(uri, shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            .getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        share.findViewById<View>(R.id.newImage).performClick()
        assertEquals(HomeActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
