// Stand-in for project.android.imageprocessing.filter.colour (AndroidFastImageProcessing, modified
// copy): the colour filters with the constructors the app calls; they pass frames on unchanged.
@file:Suppress("UNUSED_PARAMETER")
package project.android.imageprocessing.filter.colour

import android.content.Context
import android.graphics.Point
import project.android.imageprocessing.filter.BasicFilter

/**
 * Constructor arguments are dropped, so no level, matrix, colour or lookup image reaches any
 * filter, where the library's filters pass them to their shaders.
 */
class AmatorkaFilter(context: Context) : BasicFilter()
class BrightnessFilter(brightness: Float) : BasicFilter()
class ColourInvertFilter : BasicFilter()
class ColourMatrixFilter(matrix: FloatArray, intensity: Float) : BasicFilter()
class ContrastFilter(contrast: Float) : BasicFilter()
class ExposureFilter(exposure: Float) : BasicFilter()
class FalseColourFilter(shadowColour: FloatArray, highlightColour: FloatArray) : BasicFilter()
class GammaFilter(gamma: Float) : BasicFilter()
class GreyScaleFilter : BasicFilter()
class HazeFilter(distance: Float, slope: Float) : BasicFilter()
class HighlightShadowFilter(shadows: Float, highlights: Float) : BasicFilter()
class HueFilter(hue: Float) : BasicFilter()
class LevelsFilter(min: Float, mid: Float, max: Float, minOut: Float, maxOut: Float) : BasicFilter()
class LookupFilter(context: Context, lookupResId: Int) : BasicFilter()
class LuminanceThresholdFilter(threshold: Float) : BasicFilter()
class MissEtikateFilter(context: Context) : BasicFilter()
class MonochromeFilter(colour: FloatArray, intensity: Float) : BasicFilter()
class OpacityFilter(opacity: Float) : BasicFilter()
class RGBFilter(red: Float, green: Float, blue: Float, intensity: Float) : BasicFilter()
class SaturationFilter(saturation: Float) : BasicFilter()
class SepiaFilter : BasicFilter()
class SoftEleganceFilter(context: Context) : BasicFilter()
class ToneCurveFilter(rgb: Array<Point>, red: Array<Point>, green: Array<Point>, blue: Array<Point>) : BasicFilter()
