/*
 * Filters the stored bitmap with one tone curve built from parsePoints values and returns the new
 * bitmap.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

class SequinsFilter(private val bitmap: Bitmap) {

    fun apply(): Bitmap {
        val filter = Filter()
        // Unlike MuseCamFilter, the curve values lie in the 0 to 1 range and go through
        // parsePoints; the last two arrays start above zero, while the first two start at 0.0.
        filter.addSubFilter(
                ToneCurveSubFilter(
                        parsePoints(arrayOf(0.0, 0.20096774399280548, 0.5, 0.75, 1.0)),
                        parsePoints(arrayOf(0.0, 0.2096774131059647, 0.5312903523445129, 0.8003225922584534, 1.0)),
                        parsePoints(arrayOf(0.07064516097307205, 0.25, 0.5429032444953918, 0.8154838681221008, 1.0)),
                        parsePoints(arrayOf(0.1548387110233307, 0.3206451535224915, 0.5525806546211243, 0.8525806665420532, 1.0))
                )
        )
        return filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

}
