/*
 * Holds the latest keyboard visibility and height in a shared flow that collectors observe; each
 * change replaces the whole value.
 */
package com.zalmevik.piclabapp.util

import kotlinx.coroutines.flow.MutableStateFlow

object KeyboardManager {
    val keyboardState = MutableStateFlow(KeyboardState())

    fun onKeyboardStateChanged(isVisible: Boolean, height: Int) {
        keyboardState.value = KeyboardState(
            isVisible,
            height
        )
    }
}
