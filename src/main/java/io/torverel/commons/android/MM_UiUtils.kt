package io.torverel.commons.android

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.JvmStatic
import kotlin.math.max

object MM_UiUtils {

    /**
     * Cached status bar insets per orientation; 0 means not read yet, so on API 32+ the next call
     * for that orientation waits for insets again.
     */
    private var statusBarHeightPortrait: Int = 0
    private var statusBarHeightLandscape: Int = 0

    @JvmStatic
    fun dpFromPx(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density).toInt()

    /**
     * This method helps to get a [Drawable] from resources and set a custom color by tinting the Drawable
     * @param context Context to get a resource
     * @param whiteDrawableResId Drawable Id in the resources
     * @param targetColor Color to apply to the drawable
     * @return Colored Drawable or null if the resource could not be loaded
     */
    @JvmStatic
    fun getColoredDrawable(context: Context, @DrawableRes whiteDrawableResId: Int, @ColorInt targetColor: Int): Drawable? {
        val drawable: Drawable? = ContextCompat.getDrawable(context, whiteDrawableResId)
        if (targetColor != Color.WHITE && drawable != null) {
            // Tint only when the target color differs from white
            val filter: ColorFilter = LightingColorFilter(targetColor, 0x00000000)
            // mutate() keeps the filter off other drawables that share this resource's constant
            // state.
            drawable.mutate().colorFilter = filter
            drawable.alpha = Color.alpha(targetColor)
        }
        return drawable
    }

    /**
     * This method helps to color given [Drawable] and set a custom color by tinting the Drawable
     * @param whiteDrawable Drawable to color
     * @param targetColor Color to apply to the drawable
     * @return Colored Drawable
     */
    @JvmStatic
    fun getColoredDrawable(whiteDrawable: Drawable, @ColorInt targetColor: Int): Drawable {
        // Same multiply tint as above; a white target returns the drawable untouched.
        if (targetColor != Color.WHITE) {
            // Tint only when the target color differs from white
            val filter: ColorFilter = LightingColorFilter(targetColor, 0x00000000)
            whiteDrawable.mutate().colorFilter = filter
            whiteDrawable.alpha = Color.alpha(targetColor)
        }
        return whiteDrawable
    }

    /**
     * Delivers the status bar height to [callback], using the content view of [activity] to read window insets.
     */
    @JvmStatic
    fun getStatusBarHeight(activity: Activity?, callback: ((Int) -> Unit)?) {
        getStatusBarHeight(activity as Context?, activity?.findViewById(android.R.id.content), callback)
    }

    /**
     * Delivers the status bar height to [callback]. On API 32+ the height may be read from the window insets
     * of [view], in which case the callback is invoked once the insets are applied.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context?, view: View?, callback: ((Int) -> Unit)?) {
        if (context == null) return

        var resultHeight = getStatusBarHeightUpToApi31(context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            val isLandscape = Configuration.ORIENTATION_LANDSCAPE == context.resources.configuration.orientation
            // && binds tighter than ||, so this is true when the cache for the current orientation
            // is still empty.
            if (isLandscape && statusBarHeightLandscape <= 0 || !isLandscape && statusBarHeightPortrait <= 0) {
                if (view != null) {
                    // This replaces any insets listener already set on the view. The callback runs
                    // on each insets dispatch, so it may fire more than once, or never if insets
                    // are not applied.
                    ViewCompat.setOnApplyWindowInsetsListener(view) { _: View, windowInsets: WindowInsetsCompat ->
                        // Cache the status bar inset for the current orientation and report the larger height
                        val result: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
                        val h = result.top
                        if (isLandscape) {
                            statusBarHeightLandscape = h
                        } else {
                            statusBarHeightPortrait = h
                        }

                        // A zero inset still reports the resource height.
                        callback?.invoke(max(h, resultHeight))
                        windowInsets
                    }
                    // Returns so the callback comes only from the listener and not a second time
                    // here.
                    return
                }
            } else {
                // Cache hit: use the larger of the cached inset and the resource height, without
                // touching the view.
                resultHeight = max(resultHeight, if (isLandscape) statusBarHeightLandscape else statusBarHeightPortrait)
            }
        }
        callback?.invoke(resultHeight)
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun getStatusBarHeightUpToApi31(context: Context): Int {
        var result = 0
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimen is missing, and the height then stays 0.
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     *  This allows to determine if a child view lies within the parent views visible boundaries. This is useful in, for instance,
     *  a scroll view to know if a child view is currently fully or partially on display.
     */
    @JvmStatic
    fun isViewVisibleWithinContainer(view: View, containerView: View): Boolean {
        val rect = Rect()
        containerView.getHitRect(rect)
        // True when any part of view is visible, so partly scrolled-off children count.
        return view.getLocalVisibleRect(rect)
    }

    /** This tints an imageView */
    @JvmStatic
    fun tintImageView(imageView: ImageView, @ColorInt color: Int) {
        imageView.imageTintList = ColorStateList.valueOf(color)
    }
}
