/*
 * Unit-tests ShopViewModel and ParseDeepLinkUseCase, with Robolectric supplying a working Uri. The
 * view model is built on a real ShopItemRepository, and its results are read from shopItems,
 * purchase and openPromotedApp through .value right after init or a click.
 */
package com.zalmevik.piclabapp.shop

import android.net.Uri
import com.zalmevik.piclabapp.model.promotedApps
import com.zalmevik.piclabapp.shop.usecases.DeepLinkTarget
import com.zalmevik.piclabapp.shop.usecases.GetShopItemsUseCase
import com.zalmevik.piclabapp.shop.usecases.ParseDeepLinkUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopViewModelTest {

    private val viewModel = ShopViewModel(GetShopItemsUseCase(ShopItemRepository()), ParseDeepLinkUseCase())

    @Test
    fun deepLinkTargetsTheSkuParameterOnly() {
        val parse = ParseDeepLinkUseCase()
        // Only the sku query parameter counts: the same sku as a path segment gives null, and so
        // does a null Uri.
        assertEquals(DeepLinkTarget("watermark"), parse(Uri.parse("piclab://shop?sku=watermark")))
        assertNull(parse(Uri.parse("piclab://shop/watermark")))
        assertNull(parse(null))
    }

    @Test
    fun initListsBannerItemsTitleAndAppsAndADeepLinkStartsItsPurchase() {
        viewModel.init(Uri.parse("piclab://shop?sku=watermark"))
        val items = viewModel.shopItems.value!!
        // Expected order: the subscription banner first, the four in-app items in this order, then
        // the title followed by every promoted app in list order.
        assertEquals("piclabpromonthly", (items[0] as ShopItem.BannerItem).sku)
        assertEquals(listOf("everything", "fonts2", "overlays2", "watermark"),
            items.filterIsInstance<ShopItem.IapItem>().map { it.sku })
        assertEquals(promotedApps, items.dropWhile { it !is ShopItem.PromotedAppsTitle }.drop(1)
            .map { (it as ShopItem.PromotedAppItem).app })
        // init with a link sets purchase straight to its sku.
        assertEquals("watermark", viewModel.purchase.value)
    }

    @Test
    fun clickBuysAnItemOrOpensAnApp() {
        viewModel.init(null)
        assertNull(viewModel.purchase.value)
        viewModel.onItemClicked(ShopItem.PromotedAppItem(promotedApps[0]))
        assertEquals(promotedApps[0].packageName, viewModel.openPromotedApp.value)
        // Row 0 is the banner, so clicking it buys the subscription sku.
        viewModel.onItemClicked(viewModel.shopItems.value!![0])
        assertEquals("piclabpromonthly", viewModel.purchase.value)
    }
}
