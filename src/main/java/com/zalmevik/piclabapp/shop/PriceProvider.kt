/*
 * Maps a SKU string to a price string, which may be null.
 */
package com.zalmevik.piclabapp.shop

interface PriceProvider {
    fun price(sku: String): String?
}
