/*
 * Image URL with optional width and height, all nullable.
 */
package io.torverel.marketing.promo.model

data class ImageInfo(
    val url: String?,
    val width: Int?,
    val height: Int?
)
