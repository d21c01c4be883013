/*
 * Routes each OverlayPack it receives to the EditViewModel's onOverlayPackSelected, without going
 * through the activity.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.overlays.OverlayPack

class OverlayPackSelector(private val viewModel: EditViewModel) : (OverlayPack) -> Unit {
    override fun invoke(overlayPack: OverlayPack) {
        viewModel.onOverlayPackSelected(overlayPack)
    }
}
