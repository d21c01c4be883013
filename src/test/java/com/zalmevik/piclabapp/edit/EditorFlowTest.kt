/*
 * Exercises EditActivity2 as Home's tap opens it. Each test puts a solid 240 px photo into UIL's
 * memory cache under "main_image" and starts the editor with aspectRatio -2. The tests then tap
 * its buttons, lists and slider as a user would, pausing about 120 ms before taps because the
 * image fragment drops calls that come within 100 ms of the last. Results are read by drawing the
 * image view and sampling its centre, by reading ImageFragment's private filter fields through
 * reflection, or from the activity the editor starts next.
 */
package com.zalmevik.piclabapp.edit

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.clickAt
import com.zalmevik.piclabapp.filters.FiltersFragment
import com.zalmevik.piclabapp.idleMainClockedUntil
import com.zalmevik.piclabapp.share.ShareActivity2
import com.zalmevik.piclabapp.shop.PurchaseItemDialog
import com.zalmevik.piclabapp.ui.ImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The editor as opened by Home's tap: the photo is in UIL's memory cache under "main_image". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A mid-range colour, neither black nor white, so that a filter changing it shows up in the
     * centre pixel.
     */
    private val photoColour = Color.rgb(40, 120, 200)

    private fun openEditor(): EditActivity2 {
        val photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(photoColour) }
        ImageLoader.getInstance().memoryCache.put("main_image", photo)
        val intent = Intent(app, EditActivity2::class.java).putExtra("aspectRatio", -2)
        // A single clocked round after setup lets delayed work posted while the editor starts run
        // before the test touches it.
        return Robolectric.buildActivity(EditActivity2::class.java, intent).setup().get().also { idleMainClockedUntil { true } }
    }

    /**
     * Each click is followed by one round of idleMainClockedUntil: the looper is idled and its
     * clock moved 20 ms, so delayed work from the click runs.
     */
    private fun EditActivity2.click(id: Int) = findViewById<View>(id).performClick().also { idleMainClockedUntil { true } }

    /** Taps row [position] of a list; a pause first, as the image fragment drops calls within 100 ms. */
    private fun EditActivity2.tapRow(id: Int, position: Int) {
        Thread.sleep(120)
        findViewById<RecyclerView>(id).clickAt(position)
    }

    private fun EditActivity2.imageFragment() = supportFragmentManager.findFragmentById(R.id.imageFragmentContainer) as ImageFragment

    /**
     * Reads a private ImageFragment field by name through reflection; renaming the field makes
     * getDeclaredField throw NoSuchFieldException.
     */
    private fun ImageFragment.field(name: String): Any? =
        ImageFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /**
     * Draws the view into a new bitmap and returns its middle pixel; the view must already be laid
     * out, since createBitmap rejects a zero width or height.
     */
    private fun centre(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    @Test
    fun aPhotofiltersFilterChangesThePicture() {
        val editor = openEditor()
        val image = editor.findViewById<View>(R.id.image)
        // Before any filter is chosen, the centre shows the photo colour unchanged.
        assertEquals(photoColour, centre(image))

        editor.click(R.id.buttonFilters)
        editor.tapRow(R.id.recyclerPacks, 1) // Analog
        editor.tapRow(R.id.recyclerFilters, 4) // Badem

        // The test waits for the centre pixel to differ from the photo colour instead of asserting
        // at once, up to idleMainUntil's 10 s limit.
        idleMainClockedUntil { centre(image) != photoColour }
    }

    /** Taps the slider at [fraction] of its width, as a finger would; a pause first, as for [tapRow]. */
    private fun SeekBar.tapAt(fraction: Float): Int {
        Thread.sleep(120)
        // A down and an up at the same point, the x at the given fraction of the bar's width and
        // the y at half its height, make a tap on the track.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, width * fraction, height / 2f, 0))
        }
        idleMainClockedUntil { true }
        // Returns the progress the bar settled on, so the caller can compare it with the strength
        // the listener received.
        return progress
    }

    @Test
    fun aFiltersStrengthSliderShowsAndSetsTheStrengthTheEditorApplies() {
        val editor = openEditor()
        editor.click(R.id.buttonFilters)
        val panel = editor.bottomFragment as FiltersFragment
        val applied = mutableListOf<Int>()
        // The panel's listener is wrapped: each strength is recorded, then forwarded to the
        // original, so the editor still applies the filter.
        val apply = panel.listener!!
        panel.listener = { pack, filter, strength -> applied += strength; apply(pack, filter, strength) }

        editor.tapRow(R.id.recyclerPacks, 2) // Stylized, free
        editor.tapRow(R.id.recyclerFilters, 4) // Beery, a bitmap filter with a strength
        val slider = editor.findViewById<SeekBar>(R.id.seekBar)
        // tapAt computes its x from the width, so the slider must be shown and measured first.
        idleMainClockedUntil { slider.isShown && slider.width > 0 && slider.height > 0 }

        val low = slider.tapAt(0.25f)
        assertEquals(low, applied.last())
        val high = slider.tapAt(0.75f)
        assertEquals(high, applied.last())
        // Checks that the two taps produced different values; otherwise the two equality checks
        // above would also pass if the slider ignored taps.
        assertNotEquals(low, high)

        editor.click(R.id.apply)
        // After Apply the slider is gone from the view tree entirely, not merely hidden.
        assertNull(editor.findViewById(R.id.seekBar))
    }

    @Test
    fun backFromAFiltersSliderShowsThePacksFiltersAgainWithoutTheSlider() {
        val editor = openEditor()
        editor.click(R.id.buttonFilters)
        editor.tapRow(R.id.recyclerPacks, 2) // Stylized, free
        editor.tapRow(R.id.recyclerFilters, 4) // Beery, a bitmap filter with a strength
        val slider = editor.findViewById<SeekBar>(R.id.seekBar)
        idleMainClockedUntil { slider.isShown }

        val panel = (editor.bottomFragment as FiltersFragment).requireView()
        panel.findViewById<View>(R.id.back).performClick()
        idleMainClockedUntil { true }
        // The slider reference fetched earlier is still valid, and it is now hidden while the
        // title and the filter list are shown again.
        assertFalse(slider.isShown)
        assertTrue(panel.findViewById<View>(R.id.title).isShown)
        assertTrue(panel.findViewById<View>(R.id.recyclerFilters).isShown)
    }

    @Test
    fun undoTakesBackAFlip() {
        val editor = openEditor()
        val fragment = editor.imageFragment()

        editor.click(R.id.buttonAdjust)
        editor.click(R.id.rotate_flip)
        editor.click(R.id.flip_horizontal)
        // The flip is held in the fragment's mFlipFilter field, which undo must clear.
        assertNotNull(fragment.field("mFlipFilter"))

        // Keeps the undo click outside the 100 ms window in which the image fragment drops calls.
        Thread.sleep(120)
        editor.click(R.id.buttonUndo)
        assertNull(fragment.field("mFlipFilter"))
        // With the only edit undone, the undo button is hidden.
        assertEquals(View.GONE, editor.findViewById<View>(R.id.buttonUndo).visibility)
    }

    @Test
    fun aLockedPacksFilterIsRemovedWhenItsUnlockDialogClosesUnpaid() {
        val editor = openEditor()
        val fragment = editor.imageFragment()

        editor.click(R.id.buttonFilters)
        editor.tapRow(R.id.recyclerPacks, 3) // Vintage, paid
        editor.tapRow(R.id.recyclerFilters, 1) // Sepia
        // A filter from a paid pack is applied as a preview at once, and the unlock dialog tagged
        // "filter_purchasing" opens alongside it.
        assertNotNull(fragment.field("mExtraFilter"))

        val dialog = editor.supportFragmentManager.findFragmentByTag("filter_purchasing") as PurchaseItemDialog
        Thread.sleep(120)
        dialog.requireView().findViewById<View>(R.id.buttonCancel).performClick()
        // Cancelling without paying clears the preview filter, which is checked by waiting for
        // mExtraFilter to become null.
        idleMainClockedUntil { fragment.field("mExtraFilter") == null }
    }

    @Test
    fun nextOpensTheShareScreenWithThePicture() {
        val editor = openEditor()

        editor.click(R.id.next)
        idleMainClockedUntil { shadowOf(app).peekNextStartedActivity() != null }

        // nextStartedActivity also removes the intent from the queue after peekNextStartedActivity
        // found it.
        assertEquals(ShareActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val picture = ImageLoader.getInstance().memoryCache.get("main_image")
        // No edit was made, so the picture that Next leaves under "main_image" still has the photo
        // colour at its centre.
        assertEquals(photoColour, picture.getPixel(picture.width / 2, picture.height / 2))
    }
}
