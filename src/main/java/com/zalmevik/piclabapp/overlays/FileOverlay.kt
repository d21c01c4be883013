/*
 * Overlay backed by an asset file whose path is thumb.
 */
package com.zalmevik.piclabapp.overlays

data class FileOverlay(
    val thumb: String,
    override val index: Int,
    override val isLocked: Boolean
) : Overlay(index, isLocked)
