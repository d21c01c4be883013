/*
 * Screen states for the sticker picker. Each richer state adds to the pack list: first the
 * selected pack, then that pack's loaded stickers. `EmptyState` carries no data.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.model.Sticker

sealed class State {
    data class StickerPacksState(
        val stickerPacks: List<StickerPack>,
    ) : State()

    data class SelectedPackState(
        val stickerPacks: List<StickerPack>,
        val currentPack: StickerPack,
    ) : State()

    data class StickersLoadedState(
        val stickerPacks: List<StickerPack>,
        val currentPack: StickerPack,
        val stickers: List<Sticker>,
    ) : State()

    object EmptyState : State()
}
