/*
 * Passes each DynamicSticker it is invoked with to the activity's onStickerFocused handler.
 */
package com.zalmevik.piclabapp.edit

import com.zalmevik.piclabapp.ui.DynamicSticker

class StickerFocusHandler(private val activity: EditActivity2) : (DynamicSticker) -> Unit {
    override fun invoke(sticker: DynamicSticker) {
        activity.onStickerFocused(sticker)
    }
}
