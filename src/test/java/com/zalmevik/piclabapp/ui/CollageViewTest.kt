/*
 * Applies the first entry of Collages.COLLAGES to a 300×300 CollageView and checks that it becomes
 * two GridLayout children, sized and spaced by a margin taken from the view's size. The view is
 * measured and laid out before setCollage so the frames are worked out from a real 300-pixel size.
 */
package com.zalmevik.piclabapp.ui

import android.view.View
import android.widget.GridLayout
import com.zalmevik.piclabapp.model.Collages
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CollageViewTest {

    @Test
    fun twoFrameLayoutPutsTwoFullHeightFramesSideBySideWithMargins() {
        val view = CollageView(RuntimeEnvironment.getApplication())
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 300)

        view.setCollage(Collages.COLLAGES[0])

        // margin = 300 / 32 / 3 = 3.125: frame width (300 - 3.125) / 2 - 3.125, height 300 - 2 * 3.125
        assertEquals(2, view.childCount)
        val left = view.getChildAt(0).layoutParams as GridLayout.LayoutParams
        val right = view.getChildAt(1).layoutParams as GridLayout.LayoutParams
        // The expected 145 and 294 are 145.3125 and 293.75 rounded to whole pixels. Dropping the
        // fraction instead would give a height of 293.
        assertEquals(145 to 294, left.width to left.height)
        assertEquals(145 to 294, right.width to right.height)
        // The outer edges keep 3 pixels, while the edges where the two frames meet get 2 each.
        assertEquals(listOf(3, 3, 2, 3), listOf(left.leftMargin, left.topMargin, left.rightMargin, left.bottomMargin))
        assertEquals(listOf(2, 3, 3, 3), listOf(right.leftMargin, right.topMargin, right.rightMargin, right.bottomMargin))
    }
}
