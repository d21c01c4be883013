/*
 * Checks OverlaysRepository's packs by placing overlays on one FrameLayout and reading its
 * children. The timestamp pack must render the photo date held on CurrentImageManager, or today's
 * date when none is set, and every pack with a path must lock its overlays past the sixth. The
 * date is reset after each test.
 */
package com.zalmevik.piclabapp.overlays

import android.widget.FrameLayout
import android.widget.TextView
import com.zalmevik.piclabapp.gallery.CurrentImageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OverlaysTest {

    private val context = RuntimeEnvironment.getApplication()
    private val repository = OverlaysRepository(context)
    private val layer = FrameLayout(context)

    /**
     * Each overlay places itself through its own overlayPlacer onto the shared layer.
     */
    private fun <T> place(overlay: CustomOverlay<T>) = overlay.overlayPlacer.applyOverlay(overlay, layer)

    /**
     * Places each overlay of the Timestamps pack in turn and joins the texts of the layer's
     * TextViews. Because the layer is shared, each placement must replace the previous children
     * for one text per overlay to come out, and the first overlay must leave the layer empty.
     */
    private fun stamps(): List<String> = repository.overlays(repository.overlayPacks().single { it.name == "Timestamps" }).map {
        place(it as CustomOverlay<*>)
        (0 until layer.childCount).joinToString { i -> (layer.getChildAt(i) as TextView).text }
    }

    @After
    fun forgetDate() {
        // dateTaken is shared state, so it is reset for the next test.
        CurrentImageManager.dateTaken = null
    }

    @Test
    fun stampsShowThePhotoDateInTheFiveFormatsAndNoneClearsTheLayer() {
        // Calendar months count from zero, so 2 is March: 7 March 2019 gives "03 07 19" through
        // "07 03 2019".
        CurrentImageManager.dateTaken = GregorianCalendar(2019, 2, 7).time
        assertEquals(listOf("", "03 07 19", "03 07 2019", "03 07 '19", "07 03 19", "07 03 2019"), stamps())
    }

    @Test
    fun fileOverlaysPastTheSixthAreLockedAndTheirThumbsAreAssets() {
        repository.overlayPacks().filter { it.path != null }.forEach { pack ->
            val overlays = repository.overlays(pack).map { it as FileOverlay }
            assertTrue(overlays.size > 6)
            // Indices 0 to 5 must be unlocked and every later overlay locked.
            assertEquals(List(overlays.size) { it > 5 }, overlays.map { it.isLocked })
            overlays.forEach { context.assets.open(it.thumb).close() }
        }
    }

    @Test
    fun withoutThePhotoDateTodayIsStamped() {
        // With no date set, the last format must stamp today's date.
        assertEquals(SimpleDateFormat("dd MM yyyy").format(Date()), stamps().last())
    }
}
