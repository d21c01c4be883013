/*
 * Defines the closed set of undoable edits the stack stores. A filter is recorded by its name
 * only, while the other kinds keep the chosen objects or adjustment values.
 */
package com.zalmevik.piclabapp.edit.actions

import com.zalmevik.piclabapp.overlays.OverlayPack
import com.zalmevik.piclabapp.ui.DynamicSticker
import com.zalmevik.piclabapp.ui.DynamicText

sealed class Action {
    data class Filter(val filterName: String): Action()
    data class Overlay(val pack: OverlayPack, val overlay: com.zalmevik.piclabapp.overlays.Overlay): Action()
    data class Text(val text: DynamicText): Action()
    data class Sticker(val sticker: DynamicSticker): Action()
    data class Adjustment(val details: AdjustmentDetails): Action()
}
