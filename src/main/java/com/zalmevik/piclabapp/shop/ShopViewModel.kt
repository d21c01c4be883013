package com.zalmevik.piclabapp.shop

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalmevik.piclabapp.shop.usecases.GetShopItemsUseCase
import com.zalmevik.piclabapp.shop.usecases.ParseDeepLinkUseCase
import com.zalmevik.piclabapp.util.SingleLiveEvent

class ShopViewModel(
    private val getShopItems: GetShopItemsUseCase,
    private val parseDeepLink: ParseDeepLinkUseCase
) : ViewModel() {

    val shopItems = MutableLiveData<List<ShopItem>?>()
    /**
     * The sku to buy; delivered once.
     */
    val purchase = SingleLiveEvent<String>()
    /**
     * The package name of the promoted app to open; delivered once.
     */
    val openPromotedApp = SingleLiveEvent<String>()

    /**
     * Loads the items; a deep link naming a sku starts its purchase.
     */
    fun init(deepLink: Uri?) {
        shopItems.value = getShopItems()
        parseDeepLink(deepLink)?.let { purchase.value = it.sku }
    }

    fun onItemClicked(item: ShopItem) {
        when (item) {
            is ShopItem.BannerItem -> purchase.value = item.sku
            is ShopItem.IapItem -> purchase.value = item.sku
            is ShopItem.PromotedAppItem -> openPromotedApp.value = item.app.packageName
            is ShopItem.PromotedAppsTitle -> Unit
        }
    }
}
