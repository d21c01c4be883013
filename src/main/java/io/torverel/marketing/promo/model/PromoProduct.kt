/*
 * The product a promo offers, with its discount percentage.
 */
package io.torverel.marketing.promo.model

data class PromoProduct(
    val productId: String?,
    val discountPercentage: Int?
)
