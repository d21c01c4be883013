/*
 * Serves sticker data. The pack list is loaded once from the staging or normal API, chosen by a
 * preference, and kept in memory. Stickers for a pack come from disk.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.provider.PreferencesProvider
import timber.log.Timber
import java.io.IOException

class StickersRepository(
    private val apiProvider: StickersApiProvider,
    private val diskProvider: StickersDiskProvider,
    private val prefs: PreferencesProvider
) {
    private var packs: List<StickerPack>? = null
    private val stickersCache = LinkedHashMap<String, List<Sticker>>()

    @Throws(IOException::class)
    fun stickerPacks(): List<StickerPack> {
        // The preference is read only while packs is null. A null body is not stored, so the next
        // call retries the network and this call returns an empty list.
        return (packs ?: if (prefs.useStagingStickers) {
            apiProvider.stagingStickerPacks()?.stickerPacks
        } else {
            apiProvider.stickerPacks()?.stickerPacks
        })?.also {
            packs = it
        } ?: emptyList()
    }

    //returns list of stickers if available
    // else returns null but provides callback for downloading result
    fun stickers(pack: StickerPack, progress: (Int) -> Unit, downloadedCallback: (() -> Unit)? = null): List<Sticker>? {
        stickersCache[pack.id]?.let {
            return it
        }
        return try {
            diskProvider.loadStickers(pack, progress, downloadedCallback)
        } catch (t: Throwable) {
            // Every failure, including an IOException from downloading, is logged and returned as
            // null.
            Timber.e(t)
            null
        }
    }
}
