/*
 * Delegates to the repository for sticker packs, declaring IOException for Java callers.
 */
package com.zalmevik.piclabapp.stickers

import java.io.IOException

class GetStickerPacksUseCase(private val repository: StickersRepository) {

    @Throws(IOException::class)
    operator fun invoke(): List<StickerPack>? = repository.stickerPacks()
}
