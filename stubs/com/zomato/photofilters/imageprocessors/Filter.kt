// Stand-in for photofilters (com.zomato.photofilters) imageprocessors.Filter / SubFilter: runs its
// sub filters in the order added over a mutable ARGB_8888 bitmap, in place.
package com.zomato.photofilters.imageprocessors

import android.graphics.Bitmap

interface SubFilter {
    fun process(bitmap: Bitmap): Bitmap
}

class Filter {
    private val subFilters = mutableListOf<SubFilter>()

    fun addSubFilter(subFilter: SubFilter) { subFilters.add(subFilter) }

    fun processFilter(bitmap: Bitmap): Bitmap = subFilters.fold(bitmap) { image, subFilter -> subFilter.process(image) }
}

/** Replaces each pixel by transform(alpha-stripped pixel), keeping its alpha. */
internal inline fun Bitmap.mapPixels(transform: (r: Int, g: Int, b: Int) -> Int): Bitmap {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    for (i in pixels.indices) {
        val p = pixels[i]
        pixels[i] = (p and -0x1000000) or (transform(p shr 16 and 0xff, p shr 8 and 0xff, p and 0xff) and 0xffffff)
    }
    setPixels(pixels, 0, width, 0, 0, width, height)
    return this
}

internal fun rgb(r: Float, g: Float, b: Float): Int {
    fun c(v: Float) = Math.round(v).coerceIn(0, 255)
    return (c(r) shl 16) or (c(g) shl 8) or c(b)
}
