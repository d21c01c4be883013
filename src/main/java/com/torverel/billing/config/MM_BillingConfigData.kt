/*
 * Holds the billing screen settings as an immutable data class in which only firstProductId is
 * required. Every other field has a default, such as a top close button that appears after 0
 * seconds.
 */
package com.torverel.billing.config

data class MM_BillingConfigData(
    val firstProductId: String,
    val secondProductId: String? = null,
    val showSecondButton : Boolean = true,
    val closeButtonType: MM_CloseButtonType = MM_CloseButtonType.TOP_BUTTON,
    val closeButtonSecondsToAppear: Int = 0,
    val showPriceBelowCta: Boolean = true,
    val priceBreakdown: MM_PriceBreakdown? = null,
    val showCrossedOutPrice: Boolean = false,
    val firstProductBadgeType : MM_ProductBadgeType? = MM_ProductBadgeType.DISCOUNT_PERCENTAGE,
)
