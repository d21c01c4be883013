/*
 * Screen states for the overlay picker, each carrying a title and flags for the back button and
 * seekbar.
 */
package com.zalmevik.piclabapp.overlays

/**
 * The defaults describe the pack list; subclasses override only what differs.
 */
sealed class State(
        val title: String = "Add Overlays",
        val showBackButton: Boolean = false,
        open val showSeekbar: Boolean = false
) {
    data class OverlayPacksState(val packs: List<OverlayPack>) : State()

    data class PackSelectedState(val currentPack: OverlayPack,
                                 val overlays: List<Overlay>) :
            State(title = currentPack.name, showBackButton = true)

    /**
     * Keeps the default title while showing a back button; the seekbar flag is supplied per
     * overlay.
     */
    data class OverlaySelectedState(val selectedOverlay: Overlay,
                                    override val showSeekbar: Boolean) :
            State(showBackButton = true)
}
