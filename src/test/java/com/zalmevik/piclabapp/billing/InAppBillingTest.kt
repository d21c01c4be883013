/*
 * Drives a minimal BaseInAppBillingActivity against the test BillingClient, whose purchase outcome
 * is switched with setPaid. Before each test Koin is started with the billing and promo modules
 * plus an analytics bean. After each test setPaid(false) runs, so a paid test does not carry over
 * into the next. Each test opens the screen, idles the main looper so billing callbacks land, then
 * checks the toast, the recorded onPurchased ids, the "ProductsCache" preferences and the owned
 * list.
 */
package com.zalmevik.piclabapp.billing

import android.content.Context
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.analytics.PicLabAnalytics
import com.zalmevik.piclabapp.promo.promoModule
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.applicationContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppBillingTest {

    /**
     * Records every id handed to onPurchased, so a test can tell whether the purchase callback
     * fired at all.
     */
    class Screen : BaseInAppBillingActivity() {
        val purchased = mutableListOf<String>()
        override fun onPurchased(purchaseId: String) {
            purchased += purchaseId
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val cache = app.getSharedPreferences("ProductsCache", Context.MODE_PRIVATE)

    @Before
    fun koin() = app.startKoin(app, listOf(billingModule, promoModule, applicationContext { bean { PicLabAnalytics() as Analytics } }))

    @After
    fun unpaid() = BillingClient.setPaid(false)

    /**
     * setup() runs create, start and resume, and the idle lets queued billing work finish before
     * the test reads any state.
     */
    private fun open(): Screen = Robolectric.buildActivity(Screen::class.java).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun purchaseEndsUnpaidWithTheAppsMessageAndTheItemStaysLocked() {
        val screen = open()
        screen.purchase("watermark")
        idle()
        assertEquals("Purchase not completed: This item is not available", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.hasProduct("watermark"))
        assertTrue(screen.purchased.isEmpty())
    }

    @Test
    fun paidPurchaseUnlocksTheSkuAndItIsKept() {
        BillingClient.setPaid(true)
        val screen = open()
        screen.purchase("everything")
        idle()
        assertEquals(listOf("everything"), screen.purchased)
        assertTrue(screen.hasUnlockedEverything)
        // A second screen is opened to show that the purchase is found again by a new activity,
        // both in the cache and through getOwnedIap.
        open()
        assertTrue(cache.getBoolean("everything", false))
        assertEquals(listOf("everything"), screen.getOwnedIap())
    }

    @Test
    fun aProductPlayNoLongerReportsIsLockedAgain() {
        // A cached true for "fonts2" is not enough on its own: the screen still reports the
        // product locked when the billing client does not report it.
        cache.edit().putBoolean("fonts2", true).apply()
        assertFalse(open().hasProduct("fonts2"))
    }
}
