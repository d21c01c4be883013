/*
 * Follows stickers from the launcher: Home, a photo tap into EditActivity2, StickersActivity2, two
 * packs from a local StickerServer, and a sticker placed on the picture. The top-level startHome,
 * clickRow and tapFirstPhoto are also used by the shop tests. next() waits for an activity start,
 * consumes it and builds that activity from its intent, which is how the test moves from screen to
 * screen. The server's URL goes through the piclab.stickers.url property, set inside each test and
 * cleared in @After with the server stopped.
 */
package com.zalmevik.piclabapp.stickers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.idleMainClockedUntil
import com.zalmevik.piclabapp.idleMainUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stickerserver.StickerServer
import java.io.File
import java.time.Duration

/** From the launcher, as a returning user (age gate passed, storage allowed, photos on the device). */
fun startHome(): HomeActivity2 {
    val app = RuntimeEnvironment.getApplication()
    // Marks the age gate passed so the launcher goes on to Home.
    app.getSharedPreferences("ageGate", 0).edit().putBoolean("ageGatePassed", true).commit()
    // Grants both the older storage permissions and the media-images one, so whichever the running
    // SDK checks is held.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "android.permission.READ_MEDIA_IMAGES")
    // Two photos, one red and one blue.
    FakeMediaStore.install(Color.RED, Color.BLUE)
    // Android starts the manifest's providers (Picasso's gives Picasso.get() its context); Robolectric on first use
    app.contentResolver.acquireContentProviderClient("${app.packageName}.com.squareup.picasso")?.close()
    val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // The launcher activity is found from the manifest; single() fails unless exactly one matches.
    main.setClassName(app, app.packageManager.queryIntentActivities(main, 0).single().activityInfo.name)
    @Suppress("UNCHECKED_CAST")
    Robolectric.buildActivity(Class.forName(main.component!!.className) as Class<Activity>, main).setup()
    // Advances the main looper 600 ms so the launcher screen's pending work, including the start
    // of Home, runs before that intent is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    return Robolectric.buildActivity(HomeActivity2::class.java, shadowOf(app).nextStartedActivity).setup().get()
}

/** Lays [list] out and clicks its row [index] once the row is there. */
fun clickRow(list: RecyclerView, index: Int) {
    // Each round scrolls only when the row exists, then forces a 1080x1920 measure and layout,
    // since a list that has not been laid out creates no holders.
    try { idleMainUntil {
        if (index < (list.adapter?.itemCount ?: 0)) list.scrollToPosition(index)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(index) != null
    } } catch (e: IllegalStateException) {
        // If the wait gives up with IllegalStateException, the failure reports the item count,
        // child count and size of the list.
        throw AssertionError("row $index of ${list.adapter?.itemCount}: ${list.childCount} children, ${list.width}x${list.height}", e)
    }
    list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
}

/** Taps the first photo of Home's grid and follows to the screen it opens, once it is started. */
fun tapFirstPhoto(home: HomeActivity2) {
    val grid = home.findViewById<RecyclerView>(R.id.galleryView)
    idleMainUntil { (grid.adapter?.itemCount ?: 0) > 0 }
    clickRow(grid, 0)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickersFromStartTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A new instance is made per test, so each test gets its own server on a free port.
     */
    private val server = StickerServer(0, File(StickerServer.DEFAULT_DIR)).start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("piclab.stickers.url")
    }

    private fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        lateinit var intent: Intent
        // Peeks until a start appears and keeps its intent; the next line then pops it, so a later
        // call sees only newer starts.
        idleMainUntil { shadowOf(from).peekNextStartedActivity()?.also { intent = it } != null }
        shadowOf(from).nextStartedActivity
        // Fails at once if a different screen was opened.
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun openPack(screen: StickersActivity2, index: Int, stickers: Int): RecyclerView {
        val packs = screen.findViewById<RecyclerView>(R.id.packsRecyclerView)
        idleMainUntil { packs.adapter!!.itemCount == 2 }
        clickRow(packs, index)
        val grid = screen.findViewById<RecyclerView>(R.id.stickersRecyclerView)
        // Also waits for the "progress" fragment to go, so the download has finished before the
        // grid is used.
        idleMainUntil { grid.adapter!!.itemCount == stickers && screen.supportFragmentManager.findFragmentByTag("progress") == null }
        return grid
    }

    @Test
    fun pickAStickerOntoThePictureAndReopenThePackFromDisk() {
        System.setProperty("piclab.stickers.url", server.listUrl())
        val home = startHome()
        tapFirstPhoto(home)
        val edit = next(home, EditActivity2::class.java)
        edit.findViewById<View>(R.id.buttonStickers).performClick()
        val screen = next(edit, StickersActivity2::class.java)
        val packs = screen.findViewById<RecyclerView>(R.id.packsRecyclerView)
        idleMainClockedUntil { packs.findViewHolderForAdapterPosition(1) != null }
        // The second pack's row must end inside the list, so both packs fit without scrolling.
        assertTrue("both packs in view", packs.findViewHolderForAdapterPosition(1)!!.itemView.bottom <= packs.height)
        openPack(screen, 0, 1) // the PDF pack: shown although the host can't draw PDFs
        val grid = openPack(screen, 1, 2)
        fun shown(i: Int) = ((grid.findViewHolderForAdapterPosition(i)?.itemView as ImageView?)?.drawable as? BitmapDrawable)?.bitmap
        (0..1).forEach { i -> // each sticker's own pixels, loaded by Picasso from its file
            idleMainClockedUntil { shown(i) != null }
            val shown = shown(i)!!
            val png = BitmapFactory.decodeFile((grid.adapter as StickersAdapter).data[i].file.path)
            // The centre pixel of each shown bitmap must equal the centre pixel of its PNG file.
            assertEquals(png.getPixel(png.width / 2, png.height / 2), shown.getPixel(shown.width / 2, shown.height / 2))
        }
        clickRow(grid, 0)
        // Choosing a sticker finishes the screen with a result.
        assertTrue(screen.isFinishing)
        val picture = edit.findViewById<ViewGroup>(R.id.dynamicViewLayout)
        val before = picture.childCount
        // The result is handed to the edit screen by hand from the finished screen's result code
        // and intent; the picture layout must gain one child.
        shadowOf(edit).receiveResult(Intent(edit, StickersActivity2::class.java), shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(before + 1, picture.childCount)

        val bundle = File(app.cacheDir, "shapes")
        // Deletes the pack folder in the cache; reopening the pack must still show both stickers
        // and must not bring that folder back.
        assertTrue(bundle.delete())
        edit.findViewById<View>(R.id.buttonStickers).performClick()
        openPack(next(edit, StickersActivity2::class.java), 1, 2)
        assertFalse(bundle.exists())
    }

    @Test
    fun withTheServerStoppedTheScreenShowsItsError() {
        server.stop()
        System.setProperty("piclab.stickers.url", server.listUrl())
        // Built without an intent; the failure must show the error toast and leave the screen
        // open.
        val screen = Robolectric.buildActivity(StickersActivity2::class.java).setup().get()
        idleMainUntil { ShadowToast.getLatestToast() != null }
        assertEquals("Error loading stickers. Check if your storage isn't full and try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
