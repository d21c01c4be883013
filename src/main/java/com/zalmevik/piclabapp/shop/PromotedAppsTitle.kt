package com.zalmevik.piclabapp.shop

/**
 * Plain class with no fields: instances are equal only when identical.
 */
class PromotedAppsTitle: ShopItem()
