/*
 * Turns a filter name plus a percentage into either a GPU filter object (createGLFilter) or an
 * already processed Bitmap (applyBitmapFilter), with helpers that map percentages onto parameter
 * spans and resize bitmaps. Both dispatchers build their answer as false paired with the result of
 * a when expression. Branches written as return true to … leave the whole function early, so the
 * Boolean is true only for those entries. An unknown name gives false paired with null.
 * isBitmapFilter and isLocked hand their decisions to FilterFactory.
 */
package com.zalmevik.piclabapp.filters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF

import cn.Ragnarok.BitmapFilter

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterFactory
import com.zalmevik.piclabapp.model.FilterPackage

import project.android.imageprocessing.filter.BasicFilter
import project.android.imageprocessing.filter.GPUImageToneCurveFilter
import project.android.imageprocessing.filter.colour.AmatorkaFilter
import project.android.imageprocessing.filter.colour.BrightnessFilter
import project.android.imageprocessing.filter.colour.ColourInvertFilter
import project.android.imageprocessing.filter.colour.ColourMatrixFilter
import project.android.imageprocessing.filter.colour.ContrastFilter
import project.android.imageprocessing.filter.colour.ExposureFilter
import project.android.imageprocessing.filter.colour.FalseColourFilter
import project.android.imageprocessing.filter.colour.GammaFilter
import project.android.imageprocessing.filter.colour.GreyScaleFilter
import project.android.imageprocessing.filter.colour.HazeFilter
import project.android.imageprocessing.filter.colour.HighlightShadowFilter
import project.android.imageprocessing.filter.colour.HueFilter
import project.android.imageprocessing.filter.colour.LevelsFilter
import project.android.imageprocessing.filter.colour.LookupFilter
import project.android.imageprocessing.filter.colour.LuminanceThresholdFilter
import project.android.imageprocessing.filter.colour.MissEtikateFilter
import project.android.imageprocessing.filter.colour.MonochromeFilter
import project.android.imageprocessing.filter.colour.OpacityFilter
import project.android.imageprocessing.filter.colour.RGBFilter
import project.android.imageprocessing.filter.colour.SaturationFilter
import project.android.imageprocessing.filter.colour.SepiaFilter
import project.android.imageprocessing.filter.colour.SoftEleganceFilter
import project.android.imageprocessing.filter.colour.ToneCurveFilter
import project.android.imageprocessing.filter.effect.CGAColourSpaceFilter
import project.android.imageprocessing.filter.effect.CrosshatchFilter
import project.android.imageprocessing.filter.effect.EmbossFilter
import project.android.imageprocessing.filter.effect.HalftoneFilter
import project.android.imageprocessing.filter.effect.KuwaharaRadius3Filter
import project.android.imageprocessing.filter.effect.MosaicFilter
import project.android.imageprocessing.filter.effect.PixellateFilter
import project.android.imageprocessing.filter.effect.PolkaDotFilter
import project.android.imageprocessing.filter.effect.SketchFilter
import project.android.imageprocessing.filter.effect.SmoothToonFilter
import project.android.imageprocessing.filter.effect.StretchDistortionFilter
import project.android.imageprocessing.filter.effect.SwirlFilter
import project.android.imageprocessing.filter.effect.ThresholdSketchFilter
import project.android.imageprocessing.filter.effect.ToonFilter
import project.android.imageprocessing.filter.effect.VignetteFilter
import project.android.imageprocessing.filter.processing.BilateralBlurFilter
import project.android.imageprocessing.filter.processing.BoxBlurFilter
import project.android.imageprocessing.filter.processing.CannyEdgeDetectionFilter
import project.android.imageprocessing.filter.processing.ClosingRGBFilter
import project.android.imageprocessing.filter.processing.DilationRGBFilter
import project.android.imageprocessing.filter.processing.ErosionFilter
import project.android.imageprocessing.filter.processing.ErosionRGBFilter
import project.android.imageprocessing.filter.processing.FlipFilter
import project.android.imageprocessing.filter.processing.MotionBlurFilter
import project.android.imageprocessing.filter.processing.OpeningRGBFilter
import project.android.imageprocessing.filter.processing.SharpenFilter
import project.android.imageprocessing.filter.processing.SobelEdgeDetectionFilter
import project.android.imageprocessing.filter.processing.ThresholdEdgeDetectionFilter
import project.android.imageprocessing.filter.processing.UnsharpMaskFilter
import project.android.imageprocessing.filter.processing.ZoomBlurFilter

/**
 * FilterFactory decides from filterName alone, so no other Filter field affects the answer.
 */
fun Filter.isBitmapFilter(): Boolean = FilterFactory.isBitmapFilter(filterName)

/**
 * FilterFactory works out lock state for the whole package, with the Context passed through;
 * nothing is checked per filter here.
 */
fun FilterPackage.isLocked(context: Context): Boolean {
    return FilterFactory.isFilterLocked(context, this)
}

/**
 * Maps a percentage linearly onto start..end, so 0 gives start and 100 gives end. Example:
 * range(50, 0.4f, 2.0f) = 1.6 * 50 / 100 + 0.4 = 1.2. Nothing clamps the input, so percentages
 * below 0 or above 100 land outside the span. When start is larger than end, the result falls as
 * the percentage rises.
 */
fun range(percentage: Int, start: Float, end: Float): Float {
    return (end - start) * percentage / 100.0f + start;
}

/**
 * Integer overload with the same mapping, where the division truncates toward zero. Example:
 * range(37, 0, 20) = 20 * 37 / 100 = 740 / 100 = 7, and range(100, 0, 20) = 20. The "Beery" entry
 * of applyBitmapFilter uses it to get a whole-number step from the percentage.
 */
fun range(percentage: Int, start: Int, end: Int): Int {
    // Multiplying before dividing keeps the result useful: dividing the percentage by 100 first
    // would give 0 for every percentage under 100. A very large span times the percentage can
    // overflow Int before the division.
    return (end - start) * percentage / 100 + start;
}

// The first value marks filters whose strength is adjustable.
fun createGLFilter(context: Context, filterName: String, value: Int): Pair<Boolean, BasicFilter?> { return false to when (filterName) {
    "Pencil" -> SketchFilter()
    "Vibrant" -> ContrastFilter(1.75f)
    "Dimension" -> SobelEdgeDetectionFilter()
    "Daft" -> CannyEdgeDetectionFilter(1.0f, 0.1f, 0.4f)
    "Box Blur" -> BoxBlurFilter()
    "80s Printer" -> CrosshatchFilter(0.005f, 0.0025f)
    "Kuwahara" -> KuwaharaRadius3Filter()
    "Palm" -> return true to RGBFilter(0.0f, 0.5f, 0.0f, value / 100.0f)
    "Sea" -> return true to RGBFilter(0.0f, 0.5f, 0.5f, value / 100.0f)
    "Citrus" -> return true to RGBFilter(1.0f, 0.64f, 0.0f, value / 100.0f)
    "Candy" -> return true to RGBFilter(1.0f, 0.75f, 0.79f, value / 100.0f)
    "Irfan" -> RGBFilter(0.79f, 0.74f, 0.71f, 1.0f)
    "Passion" -> return true to RGBFilter(1.0f, 0.0f, 0.0f, value / 100.0f)
    "Sunset" -> RGBFilter(0.94f, 0.66f, 0.0f, 1.0f)

    "Summer" -> AmatorkaFilter(context)
    "Clouded" -> LookupFilter(context, R.drawable.lookup_soft_elegance_1)
    "Sandy" -> LookupFilter(context, R.drawable.lookup_soft_elegance_2)
    "Dusk" -> SoftEleganceFilter(context)
    "Berry" -> MissEtikateFilter(context)

    "Kruger" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_yellow_red)) }
    "Nevada" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_17)) }
    "Danford" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_06)) }
    "Saga" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_purple_green)) }
    "Cinema" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_aqua)) }
    "Vegas" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_crossprocess)) }
    "Renee" -> GPUImageToneCurveFilter().apply { setFromCurveFileInputStream(context.resources.openRawResource(R.raw.curve_02)) }

    "Dotdotdot" -> return true to HalftoneFilter(range(value, 0.005f, 0.03f), 1.0f)

    "Twilight" -> return true to ColourMatrixFilter(floatArrayOf(.33f, 0.00f, 0.00f, 0.00f,
            0.00f, .67f, 0.00f, 0.00f,
            0.00f, 0.00f, 1.34f, 0.00f,
            0.20f, .20f, 0.20f, 1.00f), range(value, 0.0f, 1.0f))
    "Chrome" -> return true to MonochromeFilter(floatArrayOf(1.0f, 0.8f, 0.8f), range(value, 0.0f, 1.0f))

    "Zombie" -> FalseColourFilter(floatArrayOf(0.0f, 0.0f, 0.5f), floatArrayOf(1.0f, 0.0f, 0.0f))
    "Hazard" -> return true to OpacityFilter(range(value, 0.5f, 1.0f))

    "Swat" -> return true to PolkaDotFilter(range(value, 0.25f, 0.75f), 0.01f, 1.0f)
    "Zoom Blur" -> return true to ZoomBlurFilter(range(value, 0.0f, 4.0f), PointF(0.5f, 0.5f))
    "Bileteral Blur" -> return true to BilateralBlurFilter(4.0f - range(value, 0.0f, 4.0f))
    "Unsharpen" -> return true to UnsharpMaskFilter(2.0f, range(value, 0.0f, 3.0f))
    "Saturation" -> return true to SaturationFilter(range(value, 0.0f, 2.0f))
    "Contrast" -> return true to ContrastFilter(range(value, 0.4f, 2.0f))
    "Brightness" -> return true to BrightnessFilter(range(value, -0.4f, 0.4f))
    "Pelt" -> return true to ToonFilter(range(value, 0.1f, 0.9f), 10.0f)
    "Blur" -> return true to MotionBlurFilter(range(value, 0.0f, 2.3f), 45.0f)
    "Sunshine" -> return true to RGBFilter(1.0f, 1.0f, 0.0f, value / 100.0f)
    "Bronzed" -> return true to GammaFilter(range(value, 0.33f, 2.66f))
    "Exposure" -> return true to ExposureFilter(range(value, -3.0f, 3.0f))
    "Sharpie" -> return true to ThresholdSketchFilter(range(value, 0.05f, 0.5f))
    "Adorn" -> return true to EmbossFilter(range(value, 0.0f, 4.0f))
    "Hue" -> return true to HueFilter(range(value, 0.0f, 6.28f))
    "Gyre" -> return true to SwirlFilter(PointF(0.5f, 0.5f), 0.5f, range(value, -1.0f, 1.0f))
    "Sky" -> return true to RGBFilter(0.0f, 0.0f, 1.0f, value / 100.0f)
    "Rain" -> return true to RGBFilter(0.5f, 0.0f, 0.5f, value / 100.0f)
    "Ghost" -> return true to LuminanceThresholdFilter(range(value, 0.25f, 0.66f))
    "Pixellate" -> return true to PixellateFilter(0.01f, range(value, 0.25f, 0.99f))
    "Hazy" -> return true to SmoothToonFilter(0.25f, range(value, 0.1f, 0.9f), 32.0f)
    "Haze" -> return true to HazeFilter(0.3f, range(value, -0.3f, 0.3f))
    "Flip" -> FlipFilter(value)
    "Sharpen" -> return true to SharpenFilter(range(value, 0.0f, 4.0f))

    "Sombre" -> OpeningRGBFilter(3)
    "Djinn" -> ErosionRGBFilter(3)
    "Vivid" -> LevelsFilter(0.2f, 0.8f, 1.0f, 0.0f, 1.0f)
    "Nippy" -> ClosingRGBFilter(4)
    "Sepia" -> SepiaFilter()
    "Mordor" -> ErosionFilter(1)
    "Tipsy" -> StretchDistortionFilter(PointF(0.5f, 0.5f))
    "Color Invert" -> ColourInvertFilter()
    "ATARI" -> CGAColourSpaceFilter()
    "Vignette" -> return true to VignetteFilter(PointF(0.5f, 0.5f), floatArrayOf(0.0f, 0.0f, 0.0f), 0.75f - range(value, 0.0f, 0.75f), 0.75f)
    "Daft Strong" -> return true to ThresholdEdgeDetectionFilter(range(value, 0.05f, 0.25f))
    "Monroe" -> GreyScaleFilter()
    "Dilation" -> DilationRGBFilter(2)
    "Mosaic" -> MosaicFilter(context, R.drawable.webcircles, PointF(0.125f, 0.125f), PointF(0.025f, 0.025f), 64, true)
    "Highlights" -> return true to HighlightShadowFilter(range(value, 0.0f, 1.0f), 1.0f - range(value, 0.2f, 0.75f))

    "Harsh" -> {
        // One array serves as all four curve arguments of ToneCurveFilter, so every curve it
        // receives has these same three control points.
        val points = arrayOf(Point(128, 128), Point(64, 0), Point(192, 255))
        ToneCurveFilter(points, points, points, points)
    }

    else -> null
} }

/**
 * Uses the same early-return pattern as createGLFilter: only Block, Bangle and Beery read value,
 * and only they return true. Every other known name gives false with the filter's output, and an
 * unknown name gives false to null. Bangle's radius is computed in Int before converting. For a
 * width of 1000 and value 50, 1000 / 2 * 95 / 100 = 475, and 475 times range(50, 0.5f, 1.0f) =
 * 0.75 gives 356.25.
 */
fun applyBitmapFilter(bitmap: Bitmap, filterName: String, value: Int): Pair<Boolean, Bitmap?> { return false to when(filterName) {
    "Iceberg" ->  IcebergFilter(bitmap).apply()
    "TreeTops" ->  TreeTopsFilter(bitmap).apply()
    "Sequins" ->  SequinsFilter(bitmap).apply()
    "Wisdom" ->  WisdomFilter(bitmap).apply()
    "Badem" ->  BademFilter(bitmap).apply()
    "MuseCam" ->  MuseCamFilter(bitmap).apply()

    "Crazy" ->  crazy(bitmap)
    "Happy" ->  happy(bitmap)
    "Hopeful" ->  hopeful(bitmap)
    "Rainy Day" ->  rainyDay(bitmap)
    "Bliss" ->  bliss(bitmap)
    "Energetic" ->  energetic(bitmap)
    "Playful" ->  playful(bitmap)
    "Love" ->  love(bitmap)

    "Oldish" ->  BitmapFilter.changeStyle(bitmap, 10)
    "Nimbus" ->  BitmapFilter.changeStyle(bitmap, 12)
    "Taper" ->  BitmapFilter.changeStyle(bitmap, 11)
    "Rivet" ->  BitmapFilter.changeStyle(bitmap, 14)
    "Gotham" ->  BitmapFilter.changeStyle(bitmap, 19)
    "Pitted" ->  BitmapFilter.changeStyle(bitmap, 17)
    "Glory" ->  BitmapFilter.changeStyle(bitmap, 16)
    "TV" ->  BitmapFilter.changeStyle(bitmap, 7)
    "Veiled" ->  BitmapFilter.changeStyle(bitmap, 2)

    "Block" ->  return true to BitmapFilter.changeStyle(bitmap, 9, range(value, 0.0f, 1.0f).toDouble())
    "Bangle" ->  return true to BitmapFilter.changeStyle(bitmap, 13, (bitmap.width / 2 * 95 / 100).toDouble() * range(value, 0.5f, 1.0f))
    "Beery" ->  return true to BitmapFilter.changeStyle(bitmap, 18, range(value, 0, 20), 1)

    "Rust" ->  rustFilter(bitmap)
    "Saskin" ->  saskinFilter(bitmap)

    else -> null
} }

/**
 * Rescales so the larger side becomes maxImageSize while keeping the aspect ratio, by taking the
 * smaller of the two side ratios. Example: 4000x3000 with maxImageSize 1000 gives ratios 0.25 and
 * 0.333; 0.25 wins, giving 1000x750. A bitmap smaller on both sides gets a ratio above 1 and is
 * enlarged. filter chooses filtered over nearest-neighbour sampling in createScaledBitmap.
 */
fun Bitmap.scaleDown(maxImageSize: Float, filter: Boolean = true) : Bitmap {
    val ratio = Math.min(
            maxImageSize / width,
            maxImageSize / height)
    // The right-hand width still reads the bitmap's own property, because the new local only comes
    // into scope after this declaration; the same holds for height below. Math.round of a Float
    // yields an Int.
    val width = Math.round(ratio * width)
    val height = Math.round(ratio * height)

    // createScaledBitmap throws IllegalArgumentException if either size rounded to 0. It may
    // return this same bitmap when the size is unchanged, so the result is not always a new
    // object.
    val newBitmap = Bitmap.createScaledBitmap(this, width, height, filter)
    return newBitmap
}
