/*
 * Filters the stored bitmap with a tone curve followed by saturation and contrast adjustments, and
 * returns the new bitmap.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import com.zomato.photofilters.geometry.Point
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

class TreeTopsFilter(private val bitmap: Bitmap) {

    fun apply(): Bitmap {
        val filter = Filter()
        // On a 0 to 255 scale, three curves start above zero, so input 0 maps to an output such as
        // 32 in the first, lifting the darkest tones; every curve still ends at (255, 255).
        filter.addSubFilter(
                ToneCurveSubFilter(
                        arrayOf<Point>(Point(0.0f, 32.0f), Point(63.0f, 56.0f), Point(127.5f, 127.5f), Point(191.0f, 199.0f), Point(255.0f, 255.0f)),
                        arrayOf<Point>(Point(0.0f, 9.0f), Point(63.0f, 47.0f), Point(127.5f, 127.5f), Point(191.0f, 199.0f), Point(255.0f, 255.0f)),
                        arrayOf<Point>(Point(0.0f, 0.0f), Point(63.0f, 68.0f), Point(127.5f, 152.0f), Point(191.0f, 193.0f), Point(255.0f, 255.0f)),
                        arrayOf<Point>(Point(0.0f, 33.0f), Point(63.0f, 75.0f), Point(127.5f, 157.0f), Point(191.0f, 196.0f), Point(255.0f, 255.0f))
                )
        )
        // Added after the tone curve, these sub-filters act on its output, because processFilter
        // runs sub-filters in list order.
        filter.addSubFilter(SaturationSubFilter(0.9f))
        filter.addSubFilter(ContrastSubFilter(1.01f))
        return filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

}
