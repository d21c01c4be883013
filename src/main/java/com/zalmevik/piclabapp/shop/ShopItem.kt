package com.zalmevik.piclabapp.shop

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalmevik.piclabapp.model.PromotedApp

/**
 * A row of the shop list.
 */
sealed class ShopItem {
    /**
     * Data class, so two banners with the same sku compare equal.
     */
    data class BannerItem (val sku: String, val pages: List<ProSubscriptionPage>): ShopItem()

    /**
     * Equality covers all four fields, not just sku, for matching items.
     */
    data class IapItem (val sku: String, @StringRes val title: Int, @StringRes val desc: Int, @DrawableRes val image: Int): ShopItem()

    /**
     * Equality compares the wrapped app through PromotedApp's own equals method.
     */
    data class PromotedAppItem(val app: PromotedApp): ShopItem()

    /**
     * Plain class with no fields: instances are equal only when identical.
     */
    class PromotedAppsTitle: ShopItem()

    /**
     * A page of the banner's pager; not a row itself.
     */
    data class ProSubscriptionPage(@DrawableRes val image: Int)
}
