/*
 * Renders a view into a bitmap, crops it to the image fragment's parent container, caches it and
 * reports it through a callback. invoke first asks the fragment to show its image view and renders
 * only when that callback reports state 0. generateBitmap hides the image view again on every path
 * and always ends with exactly one Success or Failure. A Failure comes from a zero-sized layout or
 * from any exception during cropping.
 */
package com.zalmevik.piclabapp.edit.usecases

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.zalmevik.piclabapp.ui.ImageFragment
import com.zalmevik.piclabapp.util.Failure
import com.zalmevik.piclabapp.util.Result
import com.zalmevik.piclabapp.util.Success
import com.nostra13.universalimageloader.core.ImageLoader
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class GenerateImageUseCase {
    private fun generateBitmap(imageFragment: ImageFragment, imageLayout: View, result: (Result<Bitmap>) -> Unit) {
        // A zero dimension cannot back a bitmap, so report a Failure before allocating.
        if (imageLayout.width == 0 || imageLayout.height == 0) {
            imageFragment.showImageView(false, null)
            result(Failure(IllegalArgumentException("Invalid width, height")))
            return
        }

        val genBitmap = Bitmap.createBitmap(imageLayout.width, imageLayout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(genBitmap)
        // Lay the view out at the origin at its current size, so drawing fills the bitmap exactly.
        imageLayout.layout(0, 0, imageLayout.width, imageLayout.height)
        imageLayout.draw(canvas)

        imageFragment.showImageView(false, null)

        val imageLoader = ImageLoader.getInstance()

        // A missing parent gives 0, and negative offsets clamp to 0; for example, an x of -12.4
        // becomes 0.
        val margin = max((imageFragment.view?.parent as? View)?.x?.roundToInt() ?: 0, 0)
        val marginY = max((imageFragment.view?.parent as? View)?.y?.roundToInt() ?: 0, 0)

        try {
            // Width 1080 with x 40 gives a 1000-wide crop starting at 40; an oversized offset
            // throws and becomes a Failure. An odd free space leaves one more pixel after the
            // container than before it, so the crop is no larger than the container.
            val container = imageFragment.view?.parent as? View
            Bitmap.createBitmap(
                genBitmap, margin, marginY,
                min(genBitmap.width - margin * 2, container?.width ?: genBitmap.width),
                min(genBitmap.height - marginY * 2, container?.height ?: genBitmap.height)
            )
        } catch (t: Throwable) {
            // Returning here leaves generateBitmap, so the caching step below runs only on
            // success.
            result(Failure(t))
            return
        }.let { bitmap ->
            imageLoader.memoryCache.put("main_image", bitmap)
            result(Success(bitmap))
        }

    }

    operator fun invoke(imageFragment: ImageFragment, imageLayout: View, result: (Result<Bitmap>) -> Unit) {
        // Any state other than 0 renders nothing and never calls result.
        imageFragment.showImageView(true) { state ->
            if (state == 0) {
                generateBitmap(imageFragment, imageLayout, result)
            }
        }
    }
}
