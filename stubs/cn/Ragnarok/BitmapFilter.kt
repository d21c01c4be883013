// Stand-in for android-image-filter's cn.Ragnarok.BitmapFilter (native effects): changeStyle
// returns an unchanged copy of the picture.
package cn.Ragnarok

import android.graphics.Bitmap

object BitmapFilter {
    @JvmStatic @Suppress("UNUSED_PARAMETER")
    fun changeStyle(bitmap: Bitmap, styleNo: Int, vararg options: Any): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
