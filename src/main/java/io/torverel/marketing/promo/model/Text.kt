package io.torverel.marketing.promo.model

/**
 * A text or link of a promo or modal; each part is optional in the data.
 */
data class Text(
    val text: String?,
    val color: String?,
    val backgroundColor: String?,
    val url: String?
)
