package com.zalmevik.piclabapp.settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.idleMainUntil
import com.zalmevik.piclabapp.ui.CrosspromoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.squareup.picasso.PicassoProvider
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivity2Test {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun picasso() {
        // Android creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.zalmevik.piclabapp.com.squareup.picasso")
    }

    @Test
    fun supportMailLinksNoticesAndUnpaidWatermark() {
        val settings = Robolectric.buildActivity(SettingsActivity2::class.java).setup().get()
        settings.findViewById<View>(R.id.emailSupport).performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("contact@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("In-app purchases: none"))

        settings.findViewById<View>(R.id.terms).performClick()
        assertEquals("https://www.company.example/terms-of-service/", shadowOf(app).nextStartedActivity.dataString)
        settings.findViewById<View>(R.id.acknowledgements).performClick()
        assertEquals("com.google.android.gms.oss.licenses.OssLicensesMenuActivity",
            shadowOf(app).nextStartedActivity.component!!.className)

        // No browser on the device: the link shows the toast instead.
        shadowOf(app).checkActivities(true)
        settings.findViewById<View>(R.id.helpAndFaq).performClick()
        assertEquals(app.getString(R.string.couldnt_launch), ShadowToast.getTextOfLatestToast())

        settings.findViewById<View>(R.id.removeWatermark).performClick()
        idleMainUntil { true }
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.removeWatermark).visibility)
        assertTrue(!settings.hasProduct("watermark"))
    }

    @Test
    fun moreAppsOpensAnInstalledAppOrTheStorePage() {
        val installed = ComponentName("com.memory.brain.training.games", "com.memory.brain.training.games.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(installed)
        shadowOf(app.packageManager).addIntentFilterForActivity(installed,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val more = Robolectric.buildActivity(CrosspromoActivity::class.java).setup().get()
        more.findViewById<View>(R.id.app1).performClick()
        assertEquals(installed.packageName, shadowOf(app).nextStartedActivity.component!!.packageName)
        more.findViewById<View>(R.id.app2).performClick()
        assertEquals("market://details?id=com.torverel.snowboardpartyaspen", shadowOf(app).nextStartedActivity.dataString)
    }
}
