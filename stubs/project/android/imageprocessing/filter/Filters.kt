// Stand-in for project.android.imageprocessing.filter (AndroidFastImageProcessing, modified copy):
// every filter hands its frame on unchanged; the tone-curve filter reads its Photoshop curve file.
package project.android.imageprocessing.filter

import android.graphics.Bitmap
import android.graphics.PointF
import project.android.imageprocessing.input.GLTextureOutputRenderer
import project.android.imageprocessing.output.GLTextureInputRenderer
import java.io.DataInputStream
import java.io.InputStream

open class BasicFilter : GLTextureOutputRenderer(), GLTextureInputRenderer {
    override fun newTextureReady(frame: Bitmap) = deliver(frame)
}

class GPUImageToneCurveFilter : BasicFilter() {
    /** The curves of the file (composite, red, green, blue), points on 0..1. */
    private var curves: List<List<PointF>> = emptyList()

    /** Reads an .acv file: version, curve count, then per curve its point count and (y, x) shorts. */
    fun setFromCurveFileInputStream(input: InputStream) = DataInputStream(input).use { data ->
        data.readShort()
        curves = List(data.readShort().toInt()) {
            List(data.readShort().toInt()) {
                val y = data.readShort() / 255f
                PointF(data.readShort() / 255f, y)
            }
        }
    }
}
