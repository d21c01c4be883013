/*
 * Draws strokes on a DrawingView through synthetic touch events and reads them back as real
 * pixels, which the native graphics mode provides. Each stroke runs along y = 50 from x = 10 to x
 * = 90, so the centre pixel read by pixel() lies on every stroke and shows the topmost stroke that
 * remains.
 */
package com.zalmevik.piclabapp.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DrawingViewTest {

    /**
     * JUnit builds a new test instance for each test, so every test starts with a fresh 100×100
     * view that holds no strokes.
     */
    private val view = DrawingView(RuntimeEnvironment.getApplication(), null).apply { layout(0, 0, 100, 100) }

    private fun touch(action: Int, x: Float) = view.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 50f, 0))

    private fun pixel(): Int = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(50, 50)

    @Test
    fun strokeTakesThePaletteColourAndUndoRemovesOnlyTheLastOne() {
        view.setDrawingEnabled(true)
        view.color = Color.BLUE
        touch(MotionEvent.ACTION_DOWN, 10f); touch(MotionEvent.ACTION_MOVE, 90f); touch(MotionEvent.ACTION_UP, 90f)
        view.color = Color.RED
        touch(MotionEvent.ACTION_DOWN, 10f); touch(MotionEvent.ACTION_MOVE, 90f); touch(MotionEvent.ACTION_UP, 90f)
        assertEquals(Color.RED, pixel())
        view.undo()
        assertEquals(Color.BLUE, pixel())
        view.undo()
        assertFalse(view.hasUndo())
        // A new ARGB_8888 bitmap starts transparent, so this shows the view paints nothing once
        // both strokes are undone.
        assertEquals(Color.TRANSPARENT, pixel())
    }

    @Test
    fun disabledViewDrawsNothing() {
        // A false return means the touch was not consumed, because drawing stays off until
        // setDrawingEnabled(true).
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10f))
        assertFalse(view.hasUndo())
    }
}
