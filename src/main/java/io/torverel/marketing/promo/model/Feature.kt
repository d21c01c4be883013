/*
 * One feature entry: a title, a subtitle and an image, all non-null.
 */
package io.torverel.marketing.promo.model

data class Feature(
    val title: String,
    val subtitle: String,
    val image: ImageInfo
)
