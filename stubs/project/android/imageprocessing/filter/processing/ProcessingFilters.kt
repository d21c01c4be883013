// Stand-in for project.android.imageprocessing.filter.processing (AndroidFastImageProcessing): the
// processing filters with the constructors the app calls; they pass frames on unchanged.
@file:Suppress("UNUSED_PARAMETER")
package project.android.imageprocessing.filter.processing

import android.graphics.PointF
import project.android.imageprocessing.filter.BasicFilter

/**
 * These constructors ignore their arguments here, while the library's processing filters use them
 * to set up their shader passes.
 */
class BilateralBlurFilter(blurSize: Float) : BasicFilter()
class BoxBlurFilter : BasicFilter()
class CannyEdgeDetectionFilter(blurSize: Float, lowThreshold: Float, highThreshold: Float) : BasicFilter()
class ClosingRGBFilter(radius: Int) : BasicFilter()
class DilationRGBFilter(radius: Int) : BasicFilter()
class ErosionFilter(radius: Int) : BasicFilter()
class ErosionRGBFilter(radius: Int) : BasicFilter()
class FlipFilter(direction: Int) : BasicFilter()
class MotionBlurFilter(blurSize: Float, angle: Float) : BasicFilter()
class OpeningRGBFilter(radius: Int) : BasicFilter()
class SharpenFilter(sharpness: Float) : BasicFilter()
class SobelEdgeDetectionFilter : BasicFilter()
class ThresholdEdgeDetectionFilter(threshold: Float) : BasicFilter()
class UnsharpMaskFilter(blurSize: Float, intensity: Float) : BasicFilter()
class ZoomBlurFilter(blurSize: Float, center: PointF) : BasicFilter()
