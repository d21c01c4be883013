// Stand-in for project.android.imageprocessing.filter.effect (AndroidFastImageProcessing): the
// effect filters with the constructors the app calls; they pass frames on unchanged.
@file:Suppress("UNUSED_PARAMETER")
package project.android.imageprocessing.filter.effect

import android.content.Context
import android.graphics.PointF
import project.android.imageprocessing.filter.BasicFilter

/**
 * Constructor arguments are dropped in this stub, while the library's effect filters pass such
 * values on to their shaders as parameters.
 */
class CGAColourSpaceFilter : BasicFilter()
class CrosshatchFilter(spacing: Float, lineWidth: Float) : BasicFilter()
class EmbossFilter(intensity: Float) : BasicFilter()
class HalftoneFilter(dotScaling: Float, aspectRatio: Float) : BasicFilter()
class KuwaharaRadius3Filter : BasicFilter()
class MosaicFilter(context: Context, tileResId: Int, inputSize: PointF, displaySize: PointF, tiles: Int, colourOn: Boolean) : BasicFilter()
class PixellateFilter(fractionalWidth: Float, aspectRatio: Float) : BasicFilter()
class PolkaDotFilter(dotScaling: Float, fractionalWidth: Float, aspectRatio: Float) : BasicFilter()
class SketchFilter : BasicFilter()
class SmoothToonFilter(blurSize: Float, threshold: Float, quantizationLevels: Float) : BasicFilter()
class StretchDistortionFilter(center: PointF) : BasicFilter()
class SwirlFilter(center: PointF, radius: Float, angle: Float) : BasicFilter()
class ThresholdSketchFilter(threshold: Float) : BasicFilter()
class ToonFilter(threshold: Float, quantizationLevels: Float) : BasicFilter()
class VignetteFilter(center: PointF, colour: FloatArray, start: Float, end: Float) : BasicFilter()
