package com.zalmevik.piclabapp.shop

/**
 * Equality covers all four fields, not just sku, for matching items.
 */
data class IapItem (val sku: String, val title: Int, val desc: Int, val image: Int): ShopItem()
