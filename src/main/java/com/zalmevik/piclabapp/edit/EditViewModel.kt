/*
 * Holds the edit screen's current filter and overlay choices and records each user edit on a
 * shared undo stack through the injected use cases. Each edit handler pushes one action and then
 * shows the undo button. onUndoClicked pops the newest action into undoAction and hides the button
 * once nothing is left. Overlay choice and opacity are kept per layer in five-slot arrays indexed
 * by the current pack's layerIndex. That index must lie in 0..4, and onOverlayPackSelected must
 * run before the overlay handlers have any effect.
 */
package com.zalmevik.piclabapp.edit

import androidx.lifecycle.MutableLiveData
import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.edit.actions.Action
import com.zalmevik.piclabapp.edit.actions.AddAdjustmentActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddFilterActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddOverlayActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddStickerActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.AddTextActionToStackUseCase
import com.zalmevik.piclabapp.edit.actions.UndoLastActionUseCase
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage
import com.zalmevik.piclabapp.overlays.Overlay
import com.zalmevik.piclabapp.overlays.OverlayPack
import com.zalmevik.piclabapp.ui.DynamicSticker
import com.zalmevik.piclabapp.ui.DynamicText
import com.zalmevik.piclabapp.util.SingleLiveEvent

class EditViewModel(dispatcher: Dispatcher,
                    private val addTextAction: AddTextActionToStackUseCase,
                    private val addStickerAction: AddStickerActionToStackUseCase,
                    private val addFilterAction: AddFilterActionToStackUseCase,
                    private val addAdjustmentAction: AddAdjustmentActionToStackUseCase,
                    private val addOverlayAction: AddOverlayActionToStackUseCase,
                    private val undoLastAction: UndoLastActionUseCase
                    ): ScopedViewModel(dispatcher) {

        var currentFilterPack: FilterPackage? = null
                private set
        var currentFilter: Filter? = null
                private set
        var currentOverlayPack: OverlayPack? = null
                private set

        var currentOverlay: Overlay? = null
                private set

        val undoAction = SingleLiveEvent<Action?>()
        /**
         * Starts false, so undo stays hidden until the first recorded edit.
         */
        val undoButtonVisibible = MutableLiveData<Boolean>().apply { value = false }

        /**
         * Stores, for each layer, the index of the overlay last chosen on it.
         */
        private val selectedOverlayIndex = intArrayOf(0, 0, 0, 0, 0)
        /**
         * Per-layer opacity, starting at 255 on every layer and overwritten with the raw slider
         * progress.
         */
        private val overlayOpacity = intArrayOf(255, 255, 255, 255, 255)

        /**
         * Stays at 50 until the first filter selection replaces it with the caller's value.
         */
        var currentFilterOpacity: Int = 50
                private set

        /**
         * Falls back to 255 when no pack is selected. For example, after choosing a pack with
         * layerIndex 2 and moving the slider to 120, this reads 120 until a pack on another layer
         * is chosen.
         */
        val currentOverlayOpacity: Int
                get() = currentOverlayPack?.let { overlayOpacity[it.layerIndex] } ?: 255

        fun onFilterSelected(pack: FilterPackage?, filter: Filter, opacity: Int) {
                currentFilterPack = pack
                currentFilter = filter
                currentFilterOpacity = opacity
                addFilterAction(filter)
                undoButtonVisibible.value = true
        }

        fun onOverlaySelected(overlay: Overlay) {
                currentOverlay = overlay
                // With no pack selected, the method returns here, after currentOverlay is already
                // set but before any action is pushed or the undo button is shown.
                selectedOverlayIndex[currentOverlayPack?.layerIndex ?: return] = overlay.index
                addOverlayAction(currentOverlayPack ?: return, overlay)
                undoButtonVisibible.value = true
        }

        fun onOverlayOpacityChanged(progress: Int) {
                // Ignored when no pack is chosen, and opacity changes are never pushed to the undo
                // stack.
                overlayOpacity[currentOverlayPack?.layerIndex ?: return] = progress
        }

        fun onTextAdded(text: DynamicText) {
                addTextAction(text)
                undoButtonVisibible.value = true
        }

        fun onStickerAdded(sticker: DynamicSticker) {
                addStickerAction(sticker)
                undoButtonVisibible.value = true
        }

        fun onImageAdjusted(adjustmentName: String, newValue: Int, oldValue: Int) {
                addAdjustmentAction(adjustmentName, newValue, oldValue)
                undoButtonVisibible.value = true
        }

        fun onOverlayPackSelected(overlayPack: OverlayPack) {
                currentOverlayPack = overlayPack
        }

        fun onUndoClicked() {
                // Posts null when the stack was already empty.
                undoAction.value = undoLastAction()
                // Checks the stack after the pop, so the button hides right after the last action
                // is undone.
                undoButtonVisibible.value = undoLastAction.canUndo()
        }
}
