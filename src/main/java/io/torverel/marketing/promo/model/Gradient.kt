/*
 * Top and bottom colors of a two-color background gradient, both nullable.
 */
package io.torverel.marketing.promo.model

data class Gradient(
    val topColor: String?,
    val bottomColor: String?
)
