/*
 * Builds a one-step photo filter from a tone curve and returns a filtered copy of the given
 * bitmap.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

class IcebergFilter(private val bitmap: Bitmap) {

    fun apply(): Bitmap {
        val filter = Filter()
        // Each of the four arrays of five values, all ending at 1.0, goes through parsePoints to
        // become one of the curves ToneCurveSubFilter takes.
        filter.addSubFilter(
                ToneCurveSubFilter(
                        parsePoints(arrayOf(0.0054838708601891994, 0.3029032349586487, 0.6577419638633728, 0.944516122341156, 1.0)),
                        parsePoints(arrayOf(0.0, 0.1300000101327896, 0.4022580683231354, 0.6761289834976196, 1.0)),
                        parsePoints(arrayOf(0.0, 0.2054838687181473, 0.4635483920574188, 0.755483865737915, 1.0)),
                        parsePoints(arrayOf(0.1119354814291, 0.2806451618671417, 0.5841935276985168, 0.7816129326820374, 1.0))
                )
        )
        // The filter works on a new mutable ARGB_8888 copy rather than on the bitmap held by this
        // class.
        return filter.processFilter(bitmap.copy(Bitmap.Config.ARGB_8888, true))
    }

}
