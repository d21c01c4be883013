package com.zalmevik.piclabapp.shop

import com.zalmevik.piclabapp.model.PromotedApp

/**
 * Equality compares the wrapped app through PromotedApp's own equals method.
 */
data class PromotedAppitem(val app: PromotedApp): ShopItem()
