/*
 * Turns numeric curve presets into photofilters ToneCurveSubFilter chains and applies them to a
 * bitmap. Values arrive either as 0..1 fractions or as 0..100 percentages and are scaled to the
 * 0..255 pixel range. Two paths exist. lightroomPointsFilter feeds rgbPointsFilter one middle knot
 * per channel. multipointFilter takes five-value arrays for the composite and per-channel curves.
 * Every path copies the input bitmap before processing.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap

import com.zomato.photofilters.geometry.Point
import com.zomato.photofilters.imageprocessors.Filter
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter

/**
 * Needs at least five values: only indices 0..4 are read, and a shorter array throws. Inputs sit
 * at x 0, 63, 127.5, 191 and 255, and each value becomes the output there, so 0.5 maps to y 127.5.
 */
fun parsePoints(values: Array<Double>): Array<Point> {
    return arrayOf(
        Point(0f, values.get(0).adjust()),
        Point(63f, values.get(1).adjust()),
        Point(127.5f, values.get(2).adjust()),
        Point(191f, values.get(3).adjust()),
        Point(255f, values.get(4).adjust())
    )
}

/**
 * Scales a 0..1 fraction to 0..255, for example 0.2 becomes 51.0.
 */
fun Double.adjust(): Float {
    return ((this * 255)).toFloat()
}



/**
 * Scales a 0..100 percentage to 0..255, for example 24.3 becomes 61.965.
 */
fun Double.adjustFrom100(): Float {
    val value = (this * 255 / 100)
    return value.toFloat()
}

/**
 * Each channel curve is pinned at (0,0) and (255,255) with the caller's point between them. null
 * fills the composite-curve slot.
 */
fun rgbPointsFilter(bitmap: Bitmap, red: Point, green: Point, blue: Point): Bitmap {
    var filter = Filter()

    val rPoints = arrayOf(Point(0f, 0f), red, Point(255f, 255f))
    val gPoints = arrayOf(Point(0f, 0f), green, Point(255f, 255f))
    val bPoints = arrayOf(Point(0f, 0f), blue, Point(255f, 255f))
    filter.addSubFilter(ToneCurveSubFilter(null, rPoints, gPoints, bPoints))
    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    return filter.processFilter(copy)
}

/**
 * Each pair is (input percent, output percent) for one channel. For bliss, red 24.3 to 15.3
 * becomes the point (61.965, 39.015), which darkens red around that level.
 */
fun lightroomPointsFilter(bitmap: Bitmap, red: Pair<Double, Double>, green: Pair<Double, Double>, blue: Pair<Double, Double>): Bitmap {
    return rgbPointsFilter(bitmap, Point(red.first.adjustFrom100(), red.second.adjustFrom100()),
            Point(green.first.adjustFrom100(), green.second.adjustFrom100()),
            Point(blue.first.adjustFrom100(), blue.second.adjustFrom100()))
}

fun bliss(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            24.3 to 15.3,
            18.8 to 14.5,
            87.8 to 76.5
    )
}

fun crazy(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            24.3 to 49.4,
            100.0 to 100.0,
            74.9 to 90.6
    )
}

fun energetic(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            82.4 to 92.9,
            50.6 to 50.2,
            90.2 to 72.5
    )
}

fun happy(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            67.7 to 56.1,
            99.6 to 83.9,
            100.0 to 69.8
    )
}

fun hopeful(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            36.1 to 53.3,
            80.0 to 91.4,
            26.7 to 41.2
    )
}

fun love(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            82.7 to 94.1,
            25.9 to 23.5,
            41.2 to 41.2
    )
}

fun playful(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            84.3 to 74.7,
            85.1 to 68.2,
            20.8 to 30.6
    )
}

fun rainyDay(bitmap: Bitmap): Bitmap {
    return lightroomPointsFilter(bitmap,
            51.0 to 74.9,
            51.4 to 73.7,
            51.0 to 50.2
    )
}

/**
 * The four arrays fill the composite, red, green and blue slots in that order. Each one must hold
 * five 0..1 values for parsePoints.
 */
fun multipointFilter(bitmap: Bitmap, toneCurve: Array<Double>, red: Array<Double>, green: Array<Double>, blue: Array<Double>): Bitmap {
    val filter = Filter()
    filter.addSubFilter(ToneCurveSubFilter(parsePoints(toneCurve), parsePoints(red), parsePoints(green), parsePoints(blue)))
    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
    return filter.processFilter(copy)
}

fun rustFilter(bitmap: Bitmap): Bitmap {
    return multipointFilter(bitmap,
            arrayOf(0.1296774297952652, 0.2890322506427765, 0.6551613211631775, 0.8758065104484558, 1.0),
            arrayOf(0.0, 0.2132258117198944, 0.5, 0.778064489364624, 1.0),
            arrayOf(0.0, 0.2235483974218369, 0.5, 0.75, 1.0),
            arrayOf(0.0, 0.2525806427001953, 0.5, 0.75, 1.0)
    )
}

/**
 * Its composite curve yields outputs 0, 63.75, 127.5, 191.25 and 255 at inputs 0, 63, 127.5, 191
 * and 255, so it is close to identity but not exact.
 */
fun saskinFilter(bitmap: Bitmap): Bitmap {
    return multipointFilter(bitmap,
            arrayOf(0f,0.25f,0.5f,0.75f,1f).map { it.toDouble() }.toTypedArray(),
            arrayOf(0.0, 0.1138709634542465, 0.5016129016876221, 0.8377419114112854, 1.0),
            arrayOf(0.0, 0.2464516162872314, 0.5103225708007812, 0.8009677529335022, 1.0),
            arrayOf(0.0, 0.2641935348510742, 0.4277419149875641, 0.7635483741760254, 1.0)
    )
}
