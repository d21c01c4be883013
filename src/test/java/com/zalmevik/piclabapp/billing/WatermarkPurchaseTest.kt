/*
 * Follows the user's path from Home to the editor and buys the watermark there. The age gate is
 * marked passed and photo permissions are granted, so Home opens straight onto a gallery holding
 * one red photo. Tapping its first cell starts EditActivity2 with Home's own intent. The label
 * view must be visible before the purchase and gone after it, with billing paid during the test
 * and reset to unpaid afterwards.
 */
package com.zalmevik.piclabapp.billing

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.view.View
import com.android.billingclient.api.BillingClient
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.gallery.GalleryView
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.idleMainUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatermarkPurchaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = BillingClient.setPaid(false)

    @Test
    fun buyingWatermarkInTheEditorHidesItsLabel() {
        BillingClient.setPaid(true)
        // commit() writes synchronously, so the flag is already stored when HomeActivity2 reads it
        // during setup.
        app.getSharedPreferences("ageGate", Context.MODE_PRIVATE).edit().putBoolean("ageGatePassed", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        FakeMediaStore.install(Color.RED)
        val home = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        val grid = home.findViewById<GalleryView>(R.id.galleryView)
        // The gallery fills in after the looper runs, so the test waits until position 0 has a
        // bound view holder before clicking it.
        idleMainUntil { grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        // The editor is built from the intent Home actually started, so it gets whatever extras
        // Home put in.
        val editor = Robolectric.buildActivity(EditActivity2::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val label = editor.findViewById<View>(R.id.piclabLabelView)
        idleMainUntil { true }
        assertEquals(View.VISIBLE, label.visibility)

        editor.purchase("watermark")
        // The label hides only once the purchase result has been handled on the main looper, so
        // the test waits, failing after idleMainUntil's 10 s timeout.
        idleMainUntil { label.visibility == View.GONE }
    }
}
