/*
 * Wraps the sticker in a Sticker action and pushes it onto the shared stack.
 */
package com.zalmevik.piclabapp.edit.actions

import com.zalmevik.piclabapp.ui.DynamicSticker

class AddStickerActionToStackUseCase(private val stack: ActionsStack) {
        operator fun invoke(sticker: DynamicSticker) = stack.addAction(Action.Sticker(sticker))
}
