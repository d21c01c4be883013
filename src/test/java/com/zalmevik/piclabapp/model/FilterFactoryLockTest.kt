/*
 * Checks which filter packs are locked for a user who has bought nothing. A minimal
 * BaseInAppBillingActivity subclass with an empty onPurchased supplies the activity that
 * isFilterLocked needs. The expected map must equal the result for all of FilterFactory's packs,
 * so only Legacy, Analog and Stylized are open and a new pack would fail the test.
 */
package com.zalmevik.piclabapp.model

import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterFactoryLockTest {

    class BillingActivity : BaseInAppBillingActivity() {
        override fun onPurchased(purchaseId: String) {}
    }

    @Test
    fun forAnUnpaidUserOnlyTheFreePacksAreOpen() {
        val activity = Robolectric.buildActivity(BillingActivity::class.java).setup().get()

        val locked = FilterFactory().filterPackages.associate { it.name to FilterFactory.isFilterLocked(activity, it) }

        assertEquals(mapOf("Legacy" to false, "Analog" to false, "Stylized" to false, "Vintage" to true, "Hipster" to true,
                "Blur" to true, "Colors" to true, "Artist" to true, "Moods" to true), locked)
    }
}
