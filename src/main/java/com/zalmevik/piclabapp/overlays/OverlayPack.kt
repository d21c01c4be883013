/*
 * Groups overlays, loaded from an asset path or given inline as the overlays list.
 */
package com.zalmevik.piclabapp.overlays

import androidx.annotation.DrawableRes

data class OverlayPack(
    val name: String,
    @DrawableRes
    val image: Int,
    val path: String?,
    val layerIndex: Int,
    val overlays: List<Overlay>? = null,
    val pro: Boolean = false
)
