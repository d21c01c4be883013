/*
 * Returns the overlays for one pack straight from the repository; any repository exception reaches
 * the caller.
 */
package com.zalmevik.piclabapp.overlays.usecases

import com.zalmevik.piclabapp.overlays.Overlay
import com.zalmevik.piclabapp.overlays.OverlayPack
import com.zalmevik.piclabapp.overlays.OverlaysRepository

class GetOverlaysUseCase(private val repository: OverlaysRepository) {

    operator fun invoke(pack: OverlayPack): List<Overlay> {
        return repository.overlays(pack)
    }
}
