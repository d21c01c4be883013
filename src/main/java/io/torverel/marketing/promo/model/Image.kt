/*
 * An image with an optional color and a type string.
 */
package io.torverel.marketing.promo.model

data class Image(
    val image: ImageInfo,
    val color: String?,
    val type: String?
) {

    companion object {

        /**
         * Known values for type. The field stays a plain String, so values not listed here still
         * parse.
         */
        enum class Type(val value: String) {
            PADDING("padding"),
            FULL_BLEED("full-bleed"),

            }
    }
}
