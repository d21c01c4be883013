/*
 * Applies a single tone curve, given directly as control points, to a mutable ARGB_8888 copy of
 * the stored bitmap and returns the result.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import com.zomato.photofilters.geometry.Point
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

class MuseCamFilter(private val bitmap: Bitmap) {

    fun apply(): Bitmap {
        val filter = Filter()
        // Points use a 0 to 255 scale on both axes, and each curve starts at (0, 0) and ends at
        // (255, 255), so pure black and pure white map to themselves while the middle points bend
        // the tones between them.
        filter.addSubFilter(
                ToneCurveSubFilter(
                        arrayOf<Point>(Point(0.0f, 0.0f), Point(63.0f, 61.0f), Point(127.5f, 124.0f), Point(191.0f, 203.0f), Point(255.0f, 255.0f)),
                        arrayOf<Point>(Point(0.0f, 0.0f), Point(63.0f, 40.0f), Point(127.5f, 122.0f), Point(191.0f, 203.0f), Point(255.0f, 255.0f)),
                        arrayOf<Point>(Point(0.0f, 0.0f), Point(63.0f, 48.0f), Point(127.5f, 127.5f), Point(191.0f, 193.0f), Point(255.0f, 255.0f)),
                        arrayOf<Point>(Point(0.0f, 0.0f), Point(63.0f, 55.0f), Point(127.5f, 140.0f), Point(191.0f, 199.0f), Point(255.0f, 255.0f))
                )
        )
        return filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

}
