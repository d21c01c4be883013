/*
 * Hands back the repository's shop items unchanged, passing a null result straight through to
 * callers.
 */
package com.zalmevik.piclabapp.shop.usecases

import com.zalmevik.piclabapp.shop.ShopItem
import com.zalmevik.piclabapp.shop.ShopItemRepository

class GetShopItemsUseCase(private val repository: ShopItemRepository) {

    operator fun invoke(): List<ShopItem>? = repository.shopItems()
}
