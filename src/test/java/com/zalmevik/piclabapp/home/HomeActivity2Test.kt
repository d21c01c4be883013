package com.zalmevik.piclabapp.home

import android.Manifest
import android.graphics.Color
import android.widget.Button
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.gallery.GalleryView
import com.zalmevik.piclabapp.idleMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HomeActivity2Test {
    private val app = RuntimeEnvironment.getApplication()

    private fun startHome(): HomeActivity2 {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)
        FakeMediaStore.install(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW)
        return Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
    }

    private fun dialog(home: HomeActivity2, tag: String): DialogFragment? {
        idleMainUntil { true }
        return home.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
    }

    /** Enters a birth date [years] years back on the age gate (year, month and day changed) and continues. */
    private fun enterBirthDate(home: HomeActivity2, years: Int) {
        val gate = dialog(home, "ageGate")!!
        val birth = Calendar.getInstance().apply { add(Calendar.YEAR, -years); add(Calendar.DAY_OF_MONTH, -40) }
        gate.requireView().findViewById<DatePicker>(R.id.pickerBirthDate)
            .updateDate(birth[Calendar.YEAR], birth[Calendar.MONTH], birth[Calendar.DAY_OF_MONTH])
        gate.requireView().findViewById<android.view.View>(R.id.buttonContinue).performClick()
    }

    @Test
    fun adultPassesTheGateAndAPhotoOpensTheEditor() {
        val home = startHome()
        enterBirthDate(home, 20)
        assertEquals(null, dialog(home, "ageVerificationFailed"))
        val grid = home.findViewById<GalleryView>(R.id.galleryView)
        idleMainUntil { grid.adapter?.itemCount == 4 && grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idleMainUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(EditActivity2::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNotNull(ImageLoader.getInstance().memoryCache.get("main_image"))
    }

    @Test
    fun childIsBlockedAlsoOnTheNextStart() {
        enterBirthDate(startHome(), 10)
        val again = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()
        val failed = dialog(again, "ageVerificationFailed")!!
        assertFalse(failed.isCancelable)
        assertEquals(null, dialog(again, "ageGate"))
    }

    @Test
    fun buttonsOpenTheirScreens() {
        val home = startHome()
        mapOf(
            R.id.edit to "com.zalmevik.piclabapp.gallery.GalleryActivity",
            R.id.collage to "com.zalmevik.piclabapp.collage.PickCollageActivity",
            R.id.shop to "com.zalmevik.piclabapp.shop.ShopActivity",
            R.id.more_apps to "com.zalmevik.piclabapp.ui.CrosspromoActivity",
            R.id.settings to "com.zalmevik.piclabapp.settings.SettingsActivity2"
        ).forEach { (id, screen) ->
            home.findViewById<Button>(id).performClick()
            assertEquals(screen, shadowOf(app).nextStartedActivity.component!!.className)
        }
    }
}
