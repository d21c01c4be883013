/*
 * Carries the SKU that a deep link points to.
 */
package com.zalmevik.piclabapp.shop.usecases

data class DeepLinkTarget(val sku: String)
