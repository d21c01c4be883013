/*
 * Gson record for one sticker pack. Each `@SerializedName` pins the JSON key, so the thumbnail and
 * bundle URLs parse from `thumbnail` and `bundle`.
 */
package com.zalmevik.piclabapp.stickers

import com.google.gson.annotations.SerializedName

data class StickerPack(
    @SerializedName("id")
    val id: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("thumbnail")
    val thumbnailUrl: String,
    @SerializedName("bundle")
    val bundleUrl: String,
)
