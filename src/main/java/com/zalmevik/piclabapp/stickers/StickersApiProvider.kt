/*
 * Fetches sticker pack lists synchronously, either from a fixed staging URL or from the URL in
 * remote config. execute() blocks, so callers must stay off the main thread. body() is null on an
 * unsuccessful response.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.config.RemoteConfig
import java.io.IOException

class StickersApiProvider(private val service: StickersService, private val remoteConfig: RemoteConfig) {
    @Throws(IOException::class)
    fun stagingStickerPacks() = service
        .stickerPacks("https://cdn.example/stickers/stagingData.json")
        .execute().body()

    @Throws(IOException::class)
    fun stickerPacks() = service
        .stickerPacks(remoteConfig.stickersDataJsonUrl)
        .execute().body()
}
