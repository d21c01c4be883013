package com.zalmevik.piclabapp.shop

/**
 * Data class, so two banners with the same sku compare equal.
 */
data class BannerItem (val sku: String): ShopItem()
