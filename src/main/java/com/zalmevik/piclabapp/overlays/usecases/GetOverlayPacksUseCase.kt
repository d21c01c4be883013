/*
 * Returns the repository's full list of overlay packs, unchanged.
 */
package com.zalmevik.piclabapp.overlays.usecases

import com.zalmevik.piclabapp.overlays.OverlayPack
import com.zalmevik.piclabapp.overlays.OverlaysRepository

class GetOverlayPacksUseCase(private val repository: OverlaysRepository) {

    operator fun invoke(): List<OverlayPack> {
        return repository.overlayPacks()
    }
}
