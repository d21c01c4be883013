/*
 * Builds the shop's fixed list of rows on each call: the subscription banner with its two pages,
 * four in-app products by sku, then a title row followed by one row per promoted app. The banner's
 * sku is the same id that InAppBilling treats as its SUBS product, so buying from the banner
 * launches a subscription.
 */
package com.zalmevik.piclabapp.shop

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.model.promotedApps

class ShopItemRepository {
    /**
     * The subscription banner, the in-app products, then the promoted apps under their title.
     */
    fun shopItems(): List<ShopItem> = listOf(
        ShopItem.BannerItem("piclabpromonthly", listOf(
            ShopItem.ProSubscriptionPage(R.drawable.shop_pro_page_1),
            ShopItem.ProSubscriptionPage(R.drawable.shop_pro_page_2))),
        ShopItem.IapItem("everything", R.string.shop_everything_title, R.string.shop_everything_desc, R.drawable.shop_iap_everything),
        ShopItem.IapItem("fonts2", R.string.shop_fonts_title, R.string.shop_fonts_desc, R.drawable.shop_iap_fonts),
        ShopItem.IapItem("overlays2", R.string.shop_overlays_title, R.string.shop_overlays_desc, R.drawable.shop_iap_overlays),
        ShopItem.IapItem("watermark", R.string.shop_watermark_title, R.string.shop_watermark_desc, R.drawable.shop_iap_watermark),
        ShopItem.PromotedAppsTitle()
    ) + promotedApps.map { ShopItem.PromotedAppItem(it) }
}
