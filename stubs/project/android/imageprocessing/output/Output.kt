// Stand-in for project.android.imageprocessing.output (AndroidFastImageProcessing): the screen
// shows the frame it receives, a bitmap output hands a copy of it to its callback.
package project.android.imageprocessing.output

import android.graphics.Bitmap
import project.android.imageprocessing.FastImageProcessingPipeline
import project.android.imageprocessing.GLRenderer

interface GLTextureInputRenderer {
    fun newTextureReady(frame: Bitmap)
}

class ScreenEndpoint(private val pipeline: FastImageProcessingPipeline) : GLRenderer(), GLTextureInputRenderer {
    private var quarterTurns = 0

    fun rotateClockwise90Degrees(turns: Int) { quarterTurns = (quarterTurns + turns) % 4 }
    fun rotateCounterClockwise90Degrees(turns: Int) { quarterTurns = (quarterTurns + 4 - turns % 4) % 4 }
    /**
     * This stub ignores the requested size, while the library sets the size that frames are
     * rendered at on the screen.
     */
    fun setRenderSize(width: Int, height: Int) {}
    override fun newTextureReady(frame: Bitmap) { pipeline.view?.show(frame, quarterTurns) }
}

class BitmapOutput(private val callback: BitmapOutputCallback) : GLRenderer(), GLTextureInputRenderer {
    fun interface BitmapOutputCallback {
        fun bitmapCreated(bitmap: Bitmap)
    }

    override fun newTextureReady(frame: Bitmap) = callback.bitmapCreated(frame.copy(Bitmap.Config.ARGB_8888, false))
}
