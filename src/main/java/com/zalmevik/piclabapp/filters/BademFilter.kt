/*
 * Builds a fixed photofilters chain of four tone curves plus a saturation step, and runs it on a
 * copy of the bitmap given to the constructor. Each apply call creates its own Filter, so repeated
 * calls do not stack sub-filters.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap

import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

class BademFilter constructor(private val bitmap: Bitmap) {

    fun apply(): Bitmap {
        var filter = Filter()

        // rgb curve
        var rgbPoints = parsePoints(arrayOf(0.03032258152961731, 0.29548385739326477, 0.5551612973213196, 0.7551612854003906, 0.9403225779533386))
        // Each of these arrays goes through parsePoints, so every value is a 0..1 output level at
        // one of five fixed input positions.
        var rozPoints = parsePoints(arrayOf(0.0, 0.2090322375297546, 0.577096700668335, 0.8380644917488098, 1.0))
        var zieloPoints = parsePoints(arrayOf(0.03096774220466614, 0.2538709938526154, 0.5990322232246399, 0.8874193429946899, 1.0))
        var niebieskiPoints = parsePoints(arrayOf(0.0, 0.2345161288976669, 0.541290283203125, 0.8080644607543945, 1.0))

        // The four curve sets are passed in the constructor's order, with rgbPoints in the first
        // slot.
        var subFilter = ToneCurveSubFilter(rgbPoints, rozPoints, zieloPoints, niebieskiPoints)
        filter.addSubFilter(subFilter)

        // Saturation
        filter.addSubFilter(SaturationSubFilter(0.93195266f))

        // processFilter receives a mutable ARGB_8888 copy rather than the constructor's bitmap
        // itself.
        val finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return filter.processFilter(finalBitmap)
    }
}
