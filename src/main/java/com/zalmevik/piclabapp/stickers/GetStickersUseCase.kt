/*
 * Loads a pack's stickers through the repository, forwarding the progress and download callbacks,
 * then drops one file by exact name.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.model.Sticker

class GetStickersUseCase(private val repository: StickersRepository) {

    operator fun invoke(
        pack: StickerPack,
        progress: (Int) -> Unit,
        downloadedCallback: (() -> Unit)? = null
    ): List<Sticker>? {
        // A null list stays null, and only an exact file-name match is removed.
        return repository.stickers(pack, progress, downloadedCallback)?.filter { sticker ->
            sticker.file.name != "8HbkvoJhmY-3.pdf"
        }
    }
}
