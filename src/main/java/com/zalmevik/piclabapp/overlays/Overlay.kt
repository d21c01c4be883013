/*
 * Base of all overlays: position in pack and lock flag.
 */
package com.zalmevik.piclabapp.overlays

sealed class Overlay(open val index: Int, open val isLocked: Boolean)
