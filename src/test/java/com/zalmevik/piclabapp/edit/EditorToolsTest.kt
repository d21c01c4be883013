/*
 * Exercises each editor tool end to end on a 360×800 dp mdpi screen and reads the result from the
 * picture that Next composes into UIL's cache under "main_image". The tools covered are text with
 * colour, shadow and font; locked fonts and overlays with their unlock dialogs; the date stamp and
 * shape overlays; stickers dragged, resized and undone; pencil strokes; and rotating a non-square
 * photo. Each test opens the editor over a photo put in the memory cache and works through the
 * activity's binding. Pixels are counted within a colour tolerance, so blended edge pixels still
 * match. Billing and the static photo date are reset after every test because both persist across
 * tests.
 */
package com.zalmevik.piclabapp.edit

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.base.Adapter
import com.zalmevik.piclabapp.fonts.Font
import com.zalmevik.piclabapp.clickAt
import com.zalmevik.piclabapp.idleMainClockedUntil
import com.zalmevik.piclabapp.gallery.CurrentImageManager
import com.zalmevik.piclabapp.share.ShareActivity2
import com.zalmevik.piclabapp.shop.ShopActivity
import com.zalmevik.piclabapp.ui.DynamicSticker
import com.zalmevik.piclabapp.ui.DynamicText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.GregorianCalendar
import kotlin.math.abs

/** The editor's tools, each ending in the picture that Next composes into "main_image". */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-mdpi")
class EditorToolsTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var editor: EditActivity2
    /**
     * A getter rather than a stored value, so it always reads the binding of the editor opened
     * most recently.
     */
    private val b get() = editor.binding

    private fun openEditor(photo: Bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }) {
        ImageLoader.getInstance().memoryCache.put("main_image", photo)
        editor = Robolectric.buildActivity(EditActivity2::class.java, Intent(app, EditActivity2::class.java).putExtra("aspectRatio", -2)).setup().get()
        // Waits until the image container has a height, because tools that place things on the
        // image need its size.
        idleMainClockedUntil { b.imageFragmentContainer.height > 0 }
    }

    @After
    fun unpaid() {
        BillingClient.setPaid(false)
        // dateTaken lives on CurrentImageManager beyond any one activity, so without this reset
        // the date set by one test would reach the tests after it.
        CurrentImageManager.dateTaken = null
    }

    /** Taps Next and returns the composed picture once the share screen is started. */
    private fun next(): Bitmap {
        b.next.performClick()
        // Waits until the next started activity is the share screen, then pops it, so later checks
        // of started activities only see newer starts.
        idleMainClockedUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ShareActivity2::class.java.name }
        shadowOf(app).nextStartedActivity
        // The composed picture is read only after the progress bar is gone, the point at which
        // this test takes composing to be finished.
        idleMainClockedUntil { b.progressBar.visibility == View.GONE }
        return ImageLoader.getInstance().memoryCache.get("main_image")
    }

    private fun pixels(bitmap: Bitmap) = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }

    /**
     * Compares red, green and blue separately and ignores alpha; for example rgb(120, 100, 170)
     * counts as near rgb(115, 105, 173) with the default tolerance of 12.
     */
    private fun near(a: Int, b: Int, tolerance: Int = 12) =
        abs(Color.red(a) - Color.red(b)) <= tolerance && abs(Color.green(a) - Color.green(b)) <= tolerance && abs(Color.blue(a) - Color.blue(b)) <= tolerance

    private fun count(bitmap: Bitmap, color: Int) = pixels(bitmap).count { near(it, color) }

    private fun centroidX(bitmap: Bitmap, color: Int): Double {
        // getPixels fills the array row by row with a stride of the width, so index % width is the
        // x; the average of the matching xs is returned, NaN if none match.
        val xs = pixels(bitmap).withIndex().filter { near(it.value, color) }.map { it.index % bitmap.width }
        return xs.average()
    }

    private fun panel(): View {
        // The bottom panel is created after a button click, so this waits for a fragment whose
        // view has a height before returning it.
        idleMainClockedUntil { editor.bottomFragment?.view?.height ?: 0 > 0 }
        return editor.bottomFragment!!.requireView()
    }

    private fun list(id: Int): RecyclerView = panel().findViewById(id)

    private fun dialog(tag: String) = editor.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    /** Opens the overlay packs, picks pack [pack] and then the overlay at [index] of its grid. */
    private fun pickOverlay(pack: Int, index: Int) {
        b.buttonOverlays.performClick()
        // The container first shows the pack list; a pack tap swaps it for an AutofitRecyclerView
        // grid, and both are RecyclerViews, so the wait also checks the class name.
        val container = panel().findViewById<android.view.ViewGroup>(R.id.container)
        idleMainClockedUntil { container.childCount > 0 && (container.getChildAt(0) as RecyclerView).adapter!!.itemCount > 0 }
        (container.getChildAt(0) as RecyclerView).clickAt(pack)
        idleMainClockedUntil { (container.getChildAt(0) as? RecyclerView)?.adapter?.itemCount ?: 0 > 0 && container.getChildAt(0).javaClass.simpleName == "AutofitRecyclerView" }
        (container.getChildAt(0) as RecyclerView).clickAt(index)
    }

    @Test
    fun typedLabelInAChosenColourWithShadowInAnotherFreeFont() {
        openEditor()
        b.buttonText.performClick()
        idleMainClockedUntil { true }
        // The Text button adds a new label and selects it, and a new label starts in the free
        // Proxima Nova font.
        val label = b.dynamicViewLayout.selectedDynamicView as DynamicText
        assertEquals("fonts/free/Proxima Nova.otf", label.dynamicTextFontType)
        (label.insideView as EditText).append("H")
        (label.insideView as EditText).append("ello")
        editor.findViewById<View>(R.id.textColorPicker).performClick()
        // Setting the picker's colour directly already colours the label, before Confirm is
        // pressed.
        b.colorPickerLayout.colorPicker.color = Color.RED
        assertEquals(Color.RED, label.color)
        b.colorPickerLayout.colorPickerConfirm.performClick()
        editor.findViewById<View>(R.id.buttonShadow).performClick()
        assertTrue(label.hasShadow())
        editor.findViewById<SeekBar>(R.id.distanceSeekbar).progress = 20
        val swatches = editor.findViewById<LinearLayout>(R.id.colorsLinearLayout)
        swatches.getChildAt(1).performClick()
        editor.findViewById<View>(R.id.buttonDoneShadow).performClick()
        // The label is selected again so that the next Text click opens its font list instead of
        // adding another label.
        b.dynamicViewLayout.focusDynamicView(label.index)
        b.buttonText.performClick()
        val fonts = list(R.id.recyclerView)
        idleMainClockedUntil { fonts.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val amatic = (fonts.adapter as Adapter<Font>).data.indexOfFirst { it.name == "Amatic" }
        fonts.clickAt(amatic)
        assertEquals("fonts/free/Amatic.ttf", label.dynamicTextFontType)
        assertEquals("Hello", (label.insideView as TextView).text.toString())
        val picture = next()
        // More than 20 red pixels in the composed picture show that the red label was drawn into
        // it.
        assertTrue(count(picture, Color.RED) > 20)
    }

    @Test
    fun lockedFontAndOverlayOfferTheirUnlockAndStayLockedUnpaid_watermarkOpensTheShop() {
        openEditor()
        b.buttonText.performClick()
        idleMainClockedUntil { true }
        val label = b.dynamicViewLayout.selectedDynamicView as DynamicText
        b.buttonText.performClick()
        val fonts = list(R.id.recyclerView)
        idleMainClockedUntil { fonts.adapter!!.itemCount > 0 }
        @Suppress("UNCHECKED_CAST")
        val paid = (fonts.adapter as Adapter<Font>).data.indexOfFirst { it.paid }
        // Run twice to show the unlock dialog opens again after an unpaid Buy closes it, and that
        // the label keeps its default font both times.
        repeat(2) {
            fonts.clickAt(paid)
            val unlock = dialog("font_purchasing")!!
            unlock.requireView().findViewById<View>(R.id.buyFilter).performClick()
            idleMainClockedUntil { dialog("font_purchasing") == null }
            assertEquals("fonts/free/Proxima Nova.otf", label.dynamicTextFontType)
        }
        // Back closes the font panel, so the Overlays button opens a fresh panel.
        editor.onBackPressed()
        idleMainClockedUntil { true }

        pickOverlay(0, 6)
        dialog("overlay_purchasing")!!.requireView().findViewById<View>(R.id.buttonCancel).performClick()
        idleMainClockedUntil { dialog("overlay_purchasing") == null }
        // Cancelling the unlock leaves the overlay layer at child index 3 without a drawable.
        assertNull((b.overlaysLayers.getChildAt(3) as ImageView).drawable)

        assertEquals(View.VISIBLE, b.piclabLabelView.visibility)
        b.piclabLabelView.performClick()
        // With the watermark not bought, tapping its label starts the shop.
        assertEquals(ShopActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun dateStampShowsThePhotoDateOncePaid_shapeOverlayAtHalfOpacityInThePicture() {
        // GregorianCalendar months count from 0, so month 2 is March and the date is 7 March 2019.
        CurrentImageManager.dateTaken = GregorianCalendar(2019, 2, 7).time
        openEditor()
        pickOverlay(1, 2)
        // Unpaid, this overlay opens its unlock dialog, and dismissing it adds nothing to the
        // custom overlay layer.
        assertTrue(dialog("overlay_purchasing") != null)
        dialog("overlay_purchasing")!!.dismiss()
        assertEquals(0, b.customOverlaysLayer.childCount)

        BillingClient.setPaid(true)
        editor.purchase("everything")
        // The purchase completes on the looper, so the test waits for hasUnlockedEverything before
        // picking the overlay again.
        idleMainClockedUntil { editor.hasUnlockedEverything }
        editor.onBackPressed()
        idleMainClockedUntil { true }
        pickOverlay(1, 2)
        val stamp = b.customOverlaysLayer.getChildAt(0) as TextView
        // For the 7 March 2019 date the pattern gives "03 07 2019".
        assertEquals(SimpleDateFormat("MM dd yyyy").format(CurrentImageManager.dateTaken!!), stamp.text)
        assertTrue(count(next(), Color.rgb(0xFF, 0x8F, 0x00)) > 20)
        editor.onBackPressed()
        idleMainClockedUntil { true }

        pickOverlay(0, 1)
        // At half opacity a pixel averages overlay and photo: frame (229, 209, 91) over blue (0,
        // 0, 255) gives about (115, 105, 173), the colour counted below.
        panel().findViewById<SeekBar>(R.id.overlaysSeekbar).progress = 128
        val layer = b.overlaysLayers.getChildAt(3) as ImageView
        assertEquals(0.5f, layer.alpha, 0.01f)
        // The shape's frame (229, 209, 91) at half opacity over the blue photo
        assertTrue(count(next(), Color.rgb(115, 105, 173)) > 100)
    }

    /** Picks a green sticker as the sticker screen returns it and waits until it is laid out. */
    private fun placeGreenSticker(): DynamicSticker {
        b.buttonStickers.performClick()
        // The Stickers button starts the sticker screen for a result; the test answers that
        // request itself with a file instead of running the screen.
        val pick = shadowOf(editor).nextStartedActivityForResult
        val file = File(app.cacheDir, "green.png")
        val sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        FileOutputStream(file).use { sticker.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Delivers RESULT_OK to the editor with the PNG under the "sticker" extra, as the sticker
        // screen would return it.
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("sticker", file))
        // Waits until the sticker is the only child of the layout, then until its image view has a
        // width.
        idleMainClockedUntil { b.dynamicViewLayout.childCount == 1 }
        val placed = b.dynamicViewLayout.getChildAt(0) as DynamicSticker
        idleMainClockedUntil { placed.insideView.width > 0 }
        return placed
    }

    @Test
    fun stickerPickedOverAnEmptyLabelIsSelectedAndUndone_growsAgainAfterAPinchPastItsMinimum() {
        openEditor()
        b.buttonText.performClick()
        val typed = (b.dynamicViewLayout.selectedDynamicView as DynamicText).insideView as EditText
        typed.append("H")
        // The label is emptied after typing, so that the sticker taking the focus removes it.
        typed.text.clear()
        val placed = placeGreenSticker() // the emptied label goes as the sticker takes the focus
        assertSame(placed, b.dynamicViewLayout.selectedDynamicView)

        // Its size handle dragged almost onto its centre, then halfway back out
        val size = placed.getChildAt(placed.childCount - 1)
        val frame = placed.findViewById<View>(1)
        // Centre of the sticker's frame in window coordinates, and the vector from it to the
        // centre of the size handle, which is the sticker's last child.
        val at = IntArray(2).also { placed.getLocationInWindow(it) }
        val cx = at[0] + frame.left + frame.width / 2f
        val cy = at[1] + frame.top + frame.height / 2f
        val sizeAt = IntArray(2).also { size.getLocationInWindow(it) }
        val dx = sizeAt[0] + size.width / 2f - cx
        val dy = sizeAt[1] + size.height / 2f - cy
        val width = placed.insideView.layoutParams.width
        // Moves the handle to 10 % and then 5 % of its distance from the centre, below the minimum
        // size, then out to 50 %; the width is expected to end above where it started.
        for ((action, f) in listOf(MotionEvent.ACTION_DOWN to 1f, MotionEvent.ACTION_MOVE to 0.1f, MotionEvent.ACTION_MOVE to 0.05f,
                MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.5f)) {
            touch(editor.window.decorView, action, cx + dx * f, cy + dy * f)
        }
        assertTrue(placed.insideView.layoutParams.width > width)

        b.buttonUndo.performClick()
        // Undo removes the sticker, and the emptied label is already gone, so the layout has no
        // children left.
        assertEquals(0, b.dynamicViewLayout.childCount)
    }

    @Test
    fun redStrokeUndoneThenDrawnAgain_stickerPlacedAndMoved() {
        openEditor()
        b.imageFragmentContainer.performClick()
        b.buttonPencil.performClick()
        val palette = b.colorPalette
        idleMainClockedUntil { palette.height > 0 }
        // The touch lands at 20.5/240 of the palette's height, which the next assertion expects to
        // select red.
        touch(palette, MotionEvent.ACTION_DOWN, palette.width / 2f, palette.height * 20.5f / 240)
        assertEquals(Color.RED, b.drawingView.color)
        val d = b.drawingView
        // One horizontal stroke across the middle of the drawing view, from 20 % to 80 % of its
        // width.
        val stroke = {
            touch(d, MotionEvent.ACTION_DOWN, d.width * 0.2f, d.height / 2f)
            touch(d, MotionEvent.ACTION_MOVE, d.width * 0.8f, d.height / 2f)
            touch(d, MotionEvent.ACTION_UP, d.width * 0.8f, d.height / 2f)
        }
        stroke()
        assertEquals(View.VISIBLE, b.buttonUndo.visibility)
        b.buttonUndo.performClick()
        // After undo the composed picture has no red at all, so the undone stroke is not drawn.
        assertEquals(0, count(next(), Color.RED))
        // The pencil is opened again the same way before the second stroke.
        b.imageFragmentContainer.performClick()
        b.buttonPencil.performClick()
        stroke()
        assertTrue(count(next(), Color.RED) > 20)

        val placed = placeGreenSticker()
        val before = next()
        assertTrue(count(before, Color.GREEN) > 100)

        // Dragged by its handle through the window, a frame passing between the touches as on a device
        val handle = placed.findViewById<View>(1)
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val x = at[0] + handle.width / 2f
        val y = at[1] + handle.height / 2f
        // Drags the handle 30 px to the right in two moves, idling the looper after each event so
        // a frame passes between touches.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 15, MotionEvent.ACTION_MOVE to 30, MotionEvent.ACTION_UP to 30)) {
            touch(editor.window.decorView, action, x + dx, y)
            idleMainClockedUntil { true }
        }
        assertFalse(b.gridImageView.visibility == View.VISIBLE)
        // The green centroid in the composed picture moves by the same 30 px as the drag, within 1
        // px.
        assertEquals(centroidX(before, Color.GREEN) + 30, centroidX(next(), Color.GREEN), 1.0)
    }

    @Test
    fun aPhotoNarrowerThanTheScreenGivesAPictureOfItsSize_labelOnItsCorner_rotatedRightWhole() {
        val photo = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // The photo's left half is blue and its right half, x 160 to 320, is red.
        Canvas(photo).drawRect(160f, 0f, 320f, 200f, Paint().apply { color = Color.RED })
        openEditor(photo)
        val picture = next()
        // The picture keeps the photo's 320×200 size rather than being scaled to the 360 px screen
        // width.
        assertEquals(listOf(320, 200), listOf(picture.width, picture.height))
        // Every pixel is opaque, so the picture has no transparent margins.
        assertEquals(0, pixels(picture).count { Color.alpha(it) < 255 })
        // The watermark label's white text lies in the photo's bottom-right corner only
        val label = pixels(picture).withIndex().filter { near(it.value, Color.WHITE, 40) }.map { it.index % 320 to it.index / 320 }
        // More than 20 white pixels are required, and every one of them must have x above 200 and
        // y above 150.
        assertTrue(label.size > 20 && label.all { it.first > 200 && it.second > 150 })

        b.buttonAdjust.performClick()
        panel().findViewById<View>(R.id.rotate_flip).performClick()
        panel().findViewById<View>(R.id.rotate_right).performClick()
        // Rotating right makes the container as wide as the photo was tall, 200 px, which is the
        // cue that the rotation has been laid out.
        idleMainClockedUntil { b.imageFragmentContainer.width == 200 }
        val rotated = next()
        assertEquals(listOf(200, 320), listOf(rotated.width, rotated.height))
        assertEquals(0, pixels(rotated).count { Color.alpha(it) < 255 })
        // Turned right, the blue left half is the top half and the red right half (under the label) the bottom
        assertEquals(200 * 155, count(Bitmap.createBitmap(rotated, 0, 0, 200, 155), Color.BLUE))
        // The red bottom half holds at most 200 × 160 = 32,000 pixels, part of it under the label,
        // so the check is for more than 30,000.
        assertTrue(count(rotated, Color.RED) > 30000)
    }
}
