package com.zalmevik.piclabapp.billing

import android.app.Activity
import android.content.Context
import android.os.Looper
import com.android.billingclient.api.BillingClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppBillingTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ProductsCache", Context.MODE_PRIVATE)
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val billing = InAppBilling(prefs)

    @After
    fun unpaid() = BillingClient.setPaid(false)

    /** Connects, buys [sku] and returns "paid" or the error message the app would show. */
    private fun buy(sku: String): String? {
        var outcome: String? = null
        billing.initialize(activity, object : InAppBilling.InitializationListener {
            override fun onInitialized() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        billing.purchase(activity, sku, object : InAppBilling.PurchaseListener {
            override fun onError(errorMessage: Int, reason: String?) {
                outcome = activity.getString(errorMessage, reason)
            }

            override fun onSuccess() {
                outcome = "paid"
            }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return outcome
    }

    @Test
    fun purchaseEndsUnpaidAndTheItemStaysLocked() {
        assertEquals("Purchase not completed: This item is not available", buy("watermark"))
        assertFalse(billing.hasProduct("watermark"))
        assertEquals(emptyList<String>(), billing.getOwnedIap())
    }

    @Test
    fun paidPurchaseUnlocksTheSkuAndItIsKept() {
        BillingClient.setPaid(true)
        assertEquals("paid", buy("everything"))
        assertTrue(billing.hasUnlockedEverything)
        assertTrue(prefs.getBoolean("everything", false))
        billing.loadPurchases()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("everything"), billing.getOwnedIap())
    }

    @Test
    fun aProductPlayNoLongerReportsIsLockedAgainOnConnect() {
        prefs.edit().putBoolean("fonts2", true).apply()
        buy("watermark")
        assertFalse(billing.hasProduct("fonts2"))
    }
}
