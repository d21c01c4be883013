/*
 * Hosts stickers and text labels as children and tracks one selected child by its position. Adding
 * a view appends it, focuses it and plays a shared pulse animation. focusDynamicView sets the
 * focus flag on every child, records the selection, reports it through one of the callbacks, then
 * clears one empty text. Each child carries an index that onDynamicViewRemoved renumbers to its
 * position after a removal, and deviceWidth must be set before adding, since it sizes new views.
 */
package com.zalmevik.piclabapp.edit.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ui.DynamicSticker
import com.zalmevik.piclabapp.ui.DynamicText
import com.zalmevik.piclabapp.ui.DynamicView
import com.zalmevik.piclabapp.util.StickerUtils
import java.io.File
import kotlin.math.min

class DynamicViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One Animation instance, loaded on first use, is shared by every added view.
     */
    private val pulseAnimation: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.pulse) }

    /**
     * Child position of the selected view, or -1 when none is selected.
     */
    private var selectedDynamicViewIndex = -1

    /**
     * New views get layout params of twice this value on each side, so while it is still 0 they
     * are sized 0 by 0.
     */
    var deviceWidth: Int = 0

    private fun getDynamicView(index: Int): DynamicView? {
        if (dynamicViewCount >= index) {
            return getChildAt(index) as? DynamicView
        }
        return null
    }

    private val dynamicViewCount: Int
        get() = childCount

    /**
     * Removes at most one empty text per call, sparing the one at exceptFor so a freshly focused
     * text survives. The selection follows its view when a text before it goes.
     */
    private fun removeEmptyTexts(exceptFor: Int) {
        for (index in 0 until dynamicViewCount) {
            val view = getDynamicView(index)
            if (view is DynamicText && view.isEmpty && index != exceptFor) {
                view.remove()
                // Removing a child before the selection shifts it down one position, so the stored
                // index is pulled back to keep pointing at the same view.
                if (index < selectedDynamicViewIndex) selectedDynamicViewIndex--
                return
            }
        }
    }

    fun addDynamicSticker(file: File) {
        // Read before addView, so it equals the position the new child will take.
        val index = dynamicViewCount
        val sticker = DynamicSticker(context, file.path, index)
        // Only PDF stickers get the double-tap listener and a white color.
        if (StickerUtils.isPdf(file.path)) {
            sticker.setOnDoubleTapListener(doubleTapListener)
            sticker.setColor(Color.WHITE)
        }
        val params = LayoutParams(deviceWidth * 2, deviceWidth * 2, Gravity.CENTER)
        addView(sticker, params)
        focusDynamicView(index)
        sticker.startAnimation(pulseAnimation)
    }

    fun addDynamicText() {
        val index = dynamicViewCount
        val label = DynamicText(context, index)
        label.setOnDoubleTapListener(doubleTapListener)
        val params = LayoutParams(deviceWidth * 2, deviceWidth * 2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        addView(label, params)
        focusDynamicView(index)
        // Runs after focusDynamicView, so the new label is already the selection when the double
        // tap fires.
        label.performDoubleTap()
        label.startAnimation(pulseAnimation)
    }

    fun canAddNewText(): Boolean {
        // False only while a text label is selected.
        return selectedDynamicView == null || selectedDynamicView is DynamicSticker
    }

    fun focusDynamicView(index: Int) {
        var changedValue = false
        repeat(dynamicViewCount) {
            getDynamicView(it)?.setFocus(it == index)
            // True only if index is in 0 until the child count; for example, focusDynamicView(5)
            // with 3 children leaves every child unfocused.
            changedValue = changedValue || it == index
        }
        if (changedValue) {
            selectedDynamicViewIndex = index
            (getDynamicView(index) ?: return).also {
                when (it) {
                    is DynamicSticker -> onStickerFocused?.invoke(it)
                    is DynamicText -> onLabelFocused?.invoke(it)
                }
            }
        } else {
            // An out-of-range index, -1 included, clears the selection.
            selectedDynamicViewIndex = -1
            onUnfocused?.invoke()
        }
        // Runs after the callbacks, and spares the view at index so a just-focused empty text is
        // kept.
        removeEmptyTexts(index)
    }

    val selectedDynamicView: DynamicView?
        get() = getDynamicView(min(selectedDynamicViewIndex, dynamicViewCount))

    fun onDynamicViewRemoved() {
        // After removing child 1 of 3, the former child 2 is renumbered to 1.
        repeat(dynamicViewCount) {
            getDynamicView(it)?.index = it
        }
    }

    fun removeDynamicView(dynamicView: DynamicView) {
        // The view is removed before renumbering, so the loop sees the reduced child count.
        removeView(dynamicView)
        onDynamicViewRemoved()
    }

    /** Interfaces **/
    var onLabelFocused: ((DynamicText) -> Unit)? = null
    var onStickerFocused: ((DynamicSticker) -> Unit)? = null
    var onUnfocused: (() -> Unit)? = null

    var doubleTapListener = DynamicView.OnDoubleTapListener { }
}
