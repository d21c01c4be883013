/*
 * Retrofit GET that takes its full URL per call and returns a StickerPacksResponse.
 */
package com.zalmevik.piclabapp.stickers

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface StickersService {
    @GET
    fun stickerPacks(@Url url: String): Call<StickerPacksResponse>
}
