// Stand-in for project.android.imageprocessing.input (AndroidFastImageProcessing): sources that
// hand their frame on to their targets unchanged.
package project.android.imageprocessing.input

import android.graphics.Bitmap
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.GLRenderer
import project.android.imageprocessing.output.GLTextureInputRenderer
import java.util.concurrent.CopyOnWriteArrayList

abstract class GLTextureOutputRenderer : GLRenderer() {
    private val targets = CopyOnWriteArrayList<GLTextureInputRenderer>()

    fun addTarget(target: GLTextureInputRenderer) { targets.addIfAbsent(target) }
    fun removeTarget(target: GLTextureInputRenderer) { targets.remove(target) }
    /**
     * Targets get the bitmap itself in this stub, whereas the library hands them a GL texture id.
     */
    protected fun deliver(frame: Bitmap) = targets.forEach { it.newTextureReady(frame) }
    internal open fun drawFrame() {}
}

class ImageResourceInput(view: FastImageProcessingView, private var image: Bitmap) : GLTextureOutputRenderer() {
    fun setImage(image: Bitmap) { this.image = image }
    override fun drawFrame() = deliver(image)
}
