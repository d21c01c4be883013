/*
 * Holds whether the on-screen keyboard is shown and its height.
 */
package com.zalmevik.piclabapp.util

data class KeyboardState(
    val isVisible: Boolean = false,
    val height: Int = 0
)
