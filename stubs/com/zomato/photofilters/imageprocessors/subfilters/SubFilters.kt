// Stand-in for photofilters (com.zomato.photofilters) imageprocessors.subfilters: tone curves,
// saturation and contrast computed on the CPU.
package com.zomato.photofilters.imageprocessors.subfilters

import android.graphics.Bitmap
import com.zomato.photofilters.geometry.Point
import com.zomato.photofilters.imageprocessors.SubFilter
import com.zomato.photofilters.imageprocessors.mapPixels
import com.zomato.photofilters.imageprocessors.rgb

/** The composite curve (null: none) is applied first, then each channel's own curve. */
class ToneCurveSubFilter(rgb: Array<Point>?, red: Array<Point>?, green: Array<Point>?, blue: Array<Point>?) : SubFilter {
    private val all = table(rgb)
    private val r = table(red)
    private val g = table(green)
    private val b = table(blue)

    override fun process(bitmap: Bitmap) = bitmap.mapPixels { red, green, blue ->
        (r[all[red]] shl 16) or (g[all[green]] shl 8) or b[all[blue]]
    }

    /** Lookup table 0..255 interpolated linearly between the points sorted by x. */
    private fun table(points: Array<Point>?): IntArray {
        val p = points?.sortedBy { it.x } ?: return IntArray(256) { it }
        return IntArray(256) { i ->
            val k = p.indexOfFirst { it.x >= i }
            val y = when (k) {
                -1 -> p.last().y
                0 -> p[0].y
                else -> p[k - 1].y + (p[k].y - p[k - 1].y) * (i - p[k - 1].x) / (p[k].x - p[k - 1].x)
            }
            Math.round(y).coerceIn(0, 255)
        }
    }
}

/** 0 gives grey, 1 keeps the colours, above 1 strengthens them. */
class SaturationSubFilter(private val level: Float) : SubFilter {
    override fun process(bitmap: Bitmap) = bitmap.mapPixels { r, g, b ->
        val grey = 0.299f * r + 0.587f * g + 0.114f * b
        rgb(grey + (r - grey) * level, grey + (g - grey) * level, grey + (b - grey) * level)
    }
}

/** Scales each channel's distance from mid grey by the factor. */
class ContrastSubFilter(private val contrast: Float) : SubFilter {
    override fun process(bitmap: Bitmap) = bitmap.mapPixels { r, g, b ->
        rgb((r - 128) * contrast + 128, (g - 128) * contrast + 128, (b - 128) * contrast + 128)
    }
}
