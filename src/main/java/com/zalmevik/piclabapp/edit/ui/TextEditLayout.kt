/*
 * Shows or hides a text-editing toolbar by watching for the soft keyboard, and routes its buttons
 * to the label in currentLabel. After initialize registers a global layout listener on the parent,
 * each layout pass measures how much of the root view the keyboard covers. It switches visibility
 * on or off and fires onTextEditEnabled or onTextEditDisabled only when the state changes.
 */
package com.zalmevik.piclabapp.edit.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ui.DynamicText
import com.zalmevik.piclabapp.util.addOnGlobalListener

@Suppress("unused")
class TextEditLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Target of the alignment and color buttons; while null those buttons do nothing.
     */
    var currentLabel: DynamicText? = null

    private fun adjustVisibility(root: View) {
        val rect = Rect()
        root.getWindowVisibleDisplayFrame(rect)
        val mainTextLayoutPosition = root.rootView.height
        // Keyboard height is the root view height minus the bottom of the visible frame.
        val keypadHeight: Int = mainTextLayoutPosition - rect.bottom

        // For example, with a root 2000 high, a visible bottom of 1200 gives 800, above the 300
        // threshold, so the toolbar shows, while a bottom of 1950 gives 50 and hides it.
        if (keypadHeight > mainTextLayoutPosition * 0.15) {
            // The callback fires before visibility changes, and only on a transition.
            if (visibility != View.VISIBLE) {
                onTextEditEnabled?.invoke(rect)
                visibility = View.VISIBLE
            }
        } else {
            if (visibility != View.GONE) {
                onTextEditDisabled?.invoke(rect)
                visibility = View.GONE
            }
        }
    }

    private fun onCenterAlignClicked() {
        currentLabel?.setDynamicTextAlignment(Gravity.CENTER)
    }

    private fun onDoneClicked() {
        onDone?.invoke()
    }

    private fun onLeftAlignClicked() {
        currentLabel?.setDynamicTextAlignment(Gravity.LEFT)
    }

    private fun onRightAlignClicked() {
        currentLabel?.setDynamicTextAlignment(Gravity.RIGHT)
    }

    /**
     * Does nothing unless the layout already has a View parent, so call it after attaching. The
     * buttons are looked up among this layout's own children.
     */
    fun initialize() {
        (parent as? View)?.also { parent ->
            parent.addOnGlobalListener(false) { adjustVisibility(parent) }
            findViewById<View>(R.id.textColorPicker).setOnClickListener {
                currentLabel?.also {
                    onColorPickerClicked?.invoke(it)
                }
            }
            findViewById<View>(R.id.buttonLeftAlign).setOnClickListener {
                onLeftAlignClicked()
            }
            findViewById<View>(R.id.buttonCenterAlign).setOnClickListener {
                onCenterAlignClicked()
            }
            findViewById<View>(R.id.buttonRightAlign).setOnClickListener {
                onRightAlignClicked()
            }
            findViewById<View>(R.id.buttonShadow).setOnClickListener {
                onShadowClicked?.invoke()
            }
            findViewById<View>(R.id.buttonDone).setOnClickListener {
                onDoneClicked()
            }
        }
    }

    /** Interfaces **/
    var onDone: (() -> Unit)? = null
    var onTextEditEnabled: ((Rect) -> Unit)? = null
    var onTextEditDisabled: ((Rect) -> Unit)? = null
    var onShadowClicked: (() -> Unit)? = null
    var onColorPickerClicked: ((DynamicText) -> Unit)? = null
}
