/*
 * Wraps the sticker pack list returned by the stickers service call.
 */
package com.zalmevik.piclabapp.stickers

data class StickerPacksResponse(val stickerPacks: List<StickerPack>)
