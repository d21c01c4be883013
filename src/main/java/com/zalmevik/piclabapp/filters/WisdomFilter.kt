/*
 * Builds a filter from a parsed tone curve plus saturation and contrast sub-filters, and returns a
 * processed ARGB_8888 copy of the stored bitmap.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

class WisdomFilter(private val bitmap: Bitmap) {

    fun apply(): Bitmap {
        val filter = Filter()
        filter.addSubFilter(
                ToneCurveSubFilter(
                        parsePoints(arrayOf(0.004838709719479084, 0.2758064270019531, 0.46451616287231445, 0.8390322923660278, 1.0)),
                        parsePoints(arrayOf(0.0, 0.1512903273105621, 0.5167741775512695, 0.7990322709083557, 1.0)),
                        parsePoints(arrayOf(0.0, 0.25, 0.503870964050293, 0.7490322589874268, 1.0)),
                        parsePoints(arrayOf(0.0, 0.25, 0.5, 0.75, 1.0))
                )
        )
        // Saturation and contrast are added after the curve, so they work on its output; contrast
        // here is 1.05, against 1.01 in TreeTopsFilter.
        filter.addSubFilter(SaturationSubFilter(0f))
        filter.addSubFilter(ContrastSubFilter(1.05f))
        return filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

}
