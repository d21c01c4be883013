/*
 * Walks the shop under Robolectric from Home, from deep links and from the filter unlock dialog,
 * plus the interstitial offer shown before editing. shop() builds ShopActivity for an intent and
 * waits until the whole list is there; clickRow, startHome and tapFirstPhoto come from the
 * stickers tests. A purchase ends in a "Purchase not completed" toast unless
 * BillingClient.setPaid(true), and the subscription test sets it back in finally.
 */
package com.zalmevik.piclabapp.shop

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.idleMainUntil
import com.zalmevik.piclabapp.model.promotedApps
import com.zalmevik.piclabapp.stickers.clickRow
import com.zalmevik.piclabapp.stickers.startHome
import com.zalmevik.piclabapp.stickers.tapFirstPhoto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShopFromStartTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun shop(intent: Intent): Pair<ShopActivity, RecyclerView> {
        val shop = Robolectric.buildActivity(ShopActivity::class.java, intent).setup().get()
        val list = shop.findViewById<RecyclerView>(R.id.recyclerview)
        // One banner, four items, one title and one row per promoted app: with N apps, index 0 is
        // the banner, 1–4 the items, 5 the title and 6 the first app.
        idleMainUntil { list.adapter!!.itemCount == 1 + 4 + 1 + promotedApps.size }
        return shop to list
    }

    /**
     * Matched by prefix because the toast goes on with the billing reason.
     */
    private fun unpaidToast() = idleMainUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Purchase not completed") == true }

    @Test
    fun homeShopListsBuysUnpaidAndOpensAPromotedAppsStorePage() {
        val home = startHome()
        home.findViewById<View>(R.id.shop).performClick()
        val (shop, list) = shop(shadowOf(home).nextStartedActivity)
        clickRow(list, 0)
        val pager = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewPager>(R.id.pager)
        val page = pager.currentItem
        // Advancing the main looper clock by 3.1 s must move the banner pager exactly one page, so
        // its automatic change falls within that time and fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100))
        assertEquals(page + 1, pager.currentItem)

        // Clears earlier toasts so unpaidToast can only match the one from this purchase.
        ShadowToast.reset()
        clickRow(list, 4) // watermark
        unpaidToast()
        // A failed purchase must not grant the product.
        assertFalse(shop.hasProduct("watermark"))

        clickRow(list, 6)
        val store = shadowOf(shop).nextStartedActivity
        assertEquals("market://details?id=${promotedApps[0].packageName}", store.dataString)
    }

    @Test
    fun aDeepLinkNamingWatermarkStartsThatPurchase() {
        // The sku in the link alone must start the purchase, with no tap.
        shop(Intent(app, ShopActivity::class.java).setData(Uri.parse("piclab://shop?sku=watermark")))
        unpaidToast()
    }

    @Test
    fun theBannersSubscribeButtonBuysTheSubscriptionThatPlayKeepsReporting() {
        BillingClient.setPaid(true)
        try {
            val (shop, list) = shop(Intent(app, ShopActivity::class.java))
            clickRow(list, 0)
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.subscribeButton).performClick()
            idleMainUntil { shop.isSubscriber }
            // A second shop is set up with billing still paid; after the looper drains, the first
            // shop must still report isSubscriber.
            shop(Intent(app, ShopActivity::class.java))
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shop.isSubscriber)
        } finally {
            BillingClient.setPaid(false)
        }
    }

    @Test
    fun aShopLinkOpensTheShop() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("piclab://shop?sku=overlays2")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolved as the system would for a browsable VIEW link; the target must be exported or
        // no other app could start it.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(ShopActivity::class.java.name, target.name)
        assertTrue(target.exported)
    }

    @Test
    fun theUnlockDialogOffersThePacksPurchaseAndTheShop() {
        val (shop, _) = shop(Intent(app, ShopActivity::class.java))
        // Takes the first pack that is locked in this shop and has a purchase id, so the dialog
        // has something to buy.
        val pack = com.zalmevik.piclabapp.model.FilterFactory().filterPackages
            .first { com.zalmevik.piclabapp.model.FilterFactory.isFilterLocked(shop, it) && it.purchaseId.isNotEmpty() }
        // Each call shows a new dialog and idles so its view exists; the first is used for the
        // failed pack purchase, the second for the shop button.
        fun dialog() = PurchaseItemDialog.newInstance(pack.purchaseId, pack.name, pack.imgResId)
            .also { it.show(shop.supportFragmentManager, "filter_purchasing"); shadowOf(Looper.getMainLooper()).idle() }
        dialog().view!!.findViewById<View>(R.id.buyFilter).performClick()
        unpaidToast()
        assertFalse(shop.hasProduct(pack.purchaseId))
        dialog().view!!.findViewById<View>(R.id.buyPro).performClick()
        assertEquals(ShopActivity::class.java.name, shadowOf(shop).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDueOfferShowsBeforeTheEditAndTheEditGoesOnAfterItCloses() {
        // Presets the counter in interstitialPrefs to 4 so that the photo tap below must show the
        // offer before the edit.
        app.getSharedPreferences("interstitialPrefs", 0).edit().putInt("currentEdit", 4).commit()
        val home = startHome()
        tapFirstPhoto(home)
        shadowOf(Looper.getMainLooper()).idle()
        val offer = home.supportFragmentManager.findFragmentByTag("interstitial")!!
        // While the offer is up, the edit screen must not have been started.
        assertNull(shadowOf(home).nextStartedActivity)
        offer.view!!.findViewById<View>(R.id.back).performClick()
        // peek leaves the intent queued so the next line can consume and check it.
        idleMainUntil { shadowOf(home).peekNextStartedActivity() != null }
        assertEquals(EditActivity2::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
