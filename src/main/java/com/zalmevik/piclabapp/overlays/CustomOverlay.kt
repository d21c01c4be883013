/*
 * Overlay drawn by code: its placer receives it and reads data to render.
 */
package com.zalmevik.piclabapp.overlays

import androidx.annotation.DrawableRes

data class CustomOverlay<T>(
    @DrawableRes
    val thumb: Int,
    val overlayPlacer: CustomOverlayPlacer<T>,
    override val index: Int,
    override val isLocked: Boolean,
    val data: T
) : Overlay(index, isLocked)
