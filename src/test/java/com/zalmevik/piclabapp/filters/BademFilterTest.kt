/*
 * Runs BademFilter on a solid 4×4 bitmap and checks that the result's pixel changed colour but
 * kept its alpha while the source pixel is unchanged, so apply must return a separate bitmap. The
 * plain Application config keeps the app's own application class out of the test.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BademFilterTest {

    @Test
    fun changesThePixelsOfACopyAndKeepsTheSource() {
        val colour = Color.rgb(40, 120, 200)
        val source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }

        val result = BademFilter(source).apply()

        assertNotEquals(colour, result.getPixel(1, 1))
        assertEquals(Color.alpha(colour), Color.alpha(result.getPixel(1, 1)))
        assertEquals(colour, source.getPixel(1, 1))
    }
}
