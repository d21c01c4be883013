package io.torverel.commons.android

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard and reports its visibility for one activity at a time.
 */
class MM_KeyboardHelper {

    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private fun inputMethodManager(view: View) =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun hideKeyboard(view: View) {
        inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(view: View) {
        inputMethodManager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Calls [listener] on each change, counting the keyboard as shown when it hides more than 15%
     * of the window. A second call replaces the first listener.
     */
    fun addKeyboardVisibilityListener(activity: Activity, listener: (Boolean) -> Unit) {
        removeKeyboardVisibilityListener(activity)
        val root = activity.window.decorView
        var shown = false
        val frame = Rect()
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            root.getWindowVisibleDisplayFrame(frame)
            val isShown = root.height - frame.bottom > root.height * 0.15
            if (isShown != shown) {
                shown = isShown
                listener(isShown)
            }
        }.also { root.viewTreeObserver.addOnGlobalLayoutListener(it) }
    }

    fun removeKeyboardVisibilityListener(activity: Activity) {
        layoutListener?.let { activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        layoutListener = null
    }
}
