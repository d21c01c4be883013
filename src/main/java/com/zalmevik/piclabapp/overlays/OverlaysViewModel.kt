/*
 * Runs a three-level overlay picker: the pack list, the overlays in one pack, and one chosen
 * overlay, each published to `state` as a State. Packs load synchronously when the view model is
 * built. A pack's overlays load in a coroutine and are posted back. Back navigation climbs one
 * level, rebuilding the pack view from the remembered `currentPack` and `overlays`.
 */
package com.zalmevik.piclabapp.overlays

import androidx.lifecycle.MutableLiveData
import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.overlays.usecases.GetOverlayPacksUseCase
import com.zalmevik.piclabapp.overlays.usecases.GetOverlaysUseCase
import kotlinx.coroutines.launch
import timber.log.Timber

class OverlaysViewModel(
        getOverlayPacks: GetOverlayPacksUseCase,
        private val getOverlays: GetOverlaysUseCase,
        dispatcher: Dispatcher
) : ScopedViewModel(dispatcher) {

    /**
     * Read synchronously during construction, so an exception from the repository makes
     * construction fail.
     */
    private var packs: List<OverlayPack>? = getOverlayPacks.invoke()
    private var overlays: List<Overlay>? = null
    private var currentPack: OverlayPack? = null
    private var currentOverlay: Overlay? = null

    val state: MutableLiveData<State> = MutableLiveData()

    init {
        packs?.let { state.value = State.OverlayPacksState(it) }
    }

    fun isSelected(overlay: Overlay): Boolean {
        return overlay == currentOverlay
    }

    fun onOverlaySelected(overlay: Overlay) {
        currentOverlay = overlay
        // The seekbar is offered only when the overlay's index is above zero; for example, index 0
        // gives false and index 3 gives true.
        state.value = State.OverlaySelectedState(overlay, overlay.index > 0)
    }

    fun onPackSelected(pack: OverlayPack) {
        currentPack = pack
        // A failed load is logged and leaves `overlays` null, so no state is posted and the screen
        // keeps its previous state. `postValue` is used because the coroutine's dispatcher comes
        // from the base class and may not be the main thread.
        launch(coroutineContext) {
            val orderedOverlays = try {
                getOverlays.invoke(pack)
            } catch (e: Throwable) {
                Timber.e(e, "Error loading stickers for pack $pack")
                null
            }
            overlays = orderedOverlays
            overlays?.let { state.postValue(State.PackSelectedState(pack, it)) }
        }
    }

    fun onBackPressed() {
        // Decides from the state currently held, so a pack view posted but not yet delivered is
        // not seen here. Backing out of a pack clears `currentPack`, while backing out of an
        // overlay keeps it and returns to that pack.
        when (val state = state.value) {
            is State.PackSelectedState -> {
                currentPack = null
                overlays = null
                packs?.let { this.state.value = State.OverlayPacksState(it) }
            }
            is State.OverlaySelectedState -> {
                currentOverlay = null
                // Both values are needed to rebuild the pack view; if either is missing, the
                // overlay state stays on screen.
                if (currentPack != null && overlays != null) {
                    this.state.value = State.PackSelectedState(currentPack!!, overlays!!)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns true when back was handled here, meaning a pack is open; false (at the pack list)
     * lets the caller handle back itself.
     */
    fun onBackButtonPressed(): Boolean {
        if (currentPack != null) {
            onBackPressed()
            return true
        }
        return false
    }
}
