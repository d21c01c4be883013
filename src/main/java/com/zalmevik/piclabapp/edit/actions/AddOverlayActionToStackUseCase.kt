/*
 * Pushes an overlay action that keeps both the chosen overlay and the pack it came from.
 */
package com.zalmevik.piclabapp.edit.actions

import com.zalmevik.piclabapp.overlays.Overlay
import com.zalmevik.piclabapp.overlays.OverlayPack

class AddOverlayActionToStackUseCase(private val stack: ActionsStack) {
        operator fun invoke(pack: OverlayPack, overlay: Overlay) = stack.addAction(Action.Overlay(pack, overlay))
}
