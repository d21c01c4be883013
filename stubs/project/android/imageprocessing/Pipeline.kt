// Stand-in for the GL renderer library project.android.imageprocessing (AndroidFastImageProcessing,
// modified copy): no GL here; the pipeline passes its input picture unchanged to the screen and
// to bitmap outputs, rendering on the main looper when asked.
package project.android.imageprocessing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import project.android.imageprocessing.input.GLTextureOutputRenderer
import java.util.concurrent.CopyOnWriteArrayList

abstract class GLRenderer {
    open fun destroy() {}
}

class FastImageProcessingPipeline {
    private val roots = CopyOnWriteArrayList<GLTextureOutputRenderer>()
    private var rendering = false
    internal var view: FastImageProcessingView? = null

    fun addRootRenderer(renderer: GLTextureOutputRenderer) { roots.add(renderer) }
    fun removeRootRenderer(renderer: GLTextureOutputRenderer) { roots.remove(renderer) }
    /**
     * Destroys at once on the caller's thread; the library only queues the filter and destroys it
     * on the GL thread at the next frame.
     */
    fun addFilterToDestroy(renderer: GLRenderer) = renderer.destroy()
    fun pauseRendering() { rendering = false }
    fun startRendering() {
        rendering = true
        view?.requestRender()
    }

    internal fun render() {
        if (rendering) roots.forEach { it.drawFrame() }
    }
}

/** Shows the last frame stretched to its size, turned by the screen endpoint's quarter turns. */
class FastImageProcessingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val handler = Handler(Looper.getMainLooper())
    private var pipeline: FastImageProcessingPipeline? = null
    @Volatile private var renderPending = false
    private var frame: Bitmap? = null
    private var quarterTurns = 0

    fun setPipeline(pipeline: FastImageProcessingPipeline) {
        this.pipeline = pipeline
        pipeline.view = this
    }

    fun requestRender() {
        if (renderPending) return
        renderPending = true
        // Rendering runs on the main looper, with requests made before it runs merged into one,
        // where the library renders on its GL thread.
        handler.post {
            renderPending = false
            pipeline?.render()
        }
    }

    internal fun show(frame: Bitmap, quarterTurns: Int) {
        this.frame = frame
        this.quarterTurns = quarterTurns
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val frame = frame?.takeIf { !it.isRecycled } ?: return
        val (w, h) = if (quarterTurns % 2 == 0) width to height else height to width
        canvas.save()
        canvas.rotate(90f * quarterTurns, width / 2f, height / 2f)
        canvas.drawBitmap(frame, null, RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f), null)
        canvas.restore()
    }
}
