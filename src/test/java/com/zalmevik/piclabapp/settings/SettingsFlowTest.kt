/*
 * Drives the settings and more-apps screens end to end under Robolectric, starting from
 * HomeActivity2 and following each started intent into a new activity. fromHome installs the fake
 * media store, starts the Picasso provider, clicks a Home button and builds whatever screen the
 * captured intent names; tap clicks a view and then drains the main looper. Billing is switched
 * with BillingClient.setPaid, and the @After hook sets it back to unpaid so no later test inherits
 * a purchase. Native graphics mode lets Picasso really decode the promoted-app banners.
 */
package com.zalmevik.piclabapp.settings

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import com.android.billingclient.api.BillingClient
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.torverel.ivorysdk.core.Ivory_Java
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.idleMainClockedUntil
import com.zalmevik.piclabapp.idleMainUntil
import com.zalmevik.piclabapp.model.promotedApps
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: the banners are pictures
class SettingsFlowTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun unpaid() = BillingClient.setPaid(false)

    /**
     * nextStartedActivity removes the intent it returns, so each call consumes one start and two
     * calls in a row never yield the same intent.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    /** Opens Home as the launcher does, taps [button] and opens the screen it starts. */
    private fun fromHome(button: Int): Activity {
        FakeMediaStore.install()
        // A device starts the manifest's providers with the app (Picasso's gives Picasso.get() its context); Robolectric on first use
        app.contentResolver.acquireContentProviderClient("${app.packageName}.com.squareup.picasso")?.close()
        Robolectric.buildActivity(HomeActivity2::class.java).setup().get().findViewById<View>(button).performClick()
        val intent = next()
        // The class is looked up by name so one helper opens whichever screen the clicked button
        // started; the cast assumes that component is an Activity.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get()
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idleMainUntil { true }
    }

    @Test
    fun bannersSupportLinksNoticesAndAnUnpaidWatermark() {
        val settings = fromHome(R.id.settings)
        val banners = listOf(R.id.app1, R.id.app2).map { settings.findViewById<ImageView>(it) }
        // The banners are matched by drawable class name because PicassoDrawable is not referenced
        // directly; both must hold one before the taps below.
        idleMainClockedUntil { banners.all { it.drawable?.javaClass?.name == "com.squareup.picasso.PicassoDrawable" } } // the promoted apps' banners, loaded by Picasso
        // While unpaid, the tap must end in the failure toast and leave the remove-watermark
        // button visible.
        settings.tap(R.id.removeWatermark)
        assertEquals("Purchase not completed: This item is not available", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.removeWatermark).visibility)

        // With payment on, this tap buys the watermark; the support e-mail below must then list it
        // among in-app purchases, which is how the test sees the purchase took effect.
        BillingClient.setPaid(true)
        settings.tap(R.id.removeWatermark)
        settings.tap(R.id.emailSupport)
        val email = next()
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals(listOf("contact@company.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val text = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body is passed as the assertion message so a failure prints the whole text.
        assertTrue(text, text.contains("In-app purchases: watermark") && text.contains("User id: " + Ivory_Java.Instance.UserProfile.GetUserId()))

        settings.tap(R.id.terms)
        assertEquals("https://www.company.example/terms-of-service/", next().dataString)
        settings.tap(R.id.helpAndFaq)
        assertEquals("https://support.example/hc/en-us", next().dataString)
        // checkActivities(true) makes the shadow reject starts that resolve to no activity, so the
        // second help tap fails and the screen must fall back to the couldnt_launch toast; it is
        // switched off again so later taps are not checked.
        shadowOf(app).checkActivities(true) // no browser on the device
        settings.tap(R.id.helpAndFaq)
        assertEquals(app.getString(R.string.couldnt_launch), ShadowToast.getTextOfLatestToast())
        shadowOf(app).checkActivities(false)

        settings.tap(R.id.acknowledgements)
        val notices = next()
        assertEquals(OssLicensesMenuActivity::class.java.name, notices.component!!.className)
        // The licence screen's content view holds its ListView as the first child.
        val list = Robolectric.buildActivity(OssLicensesMenuActivity::class.java, notices).setup().get()
            .window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // At least one entry must start with "Picasso", showing that library's notice is bundled.
        assertTrue((0 until list.adapter.count).any { (list.adapter.getItem(it) as String).startsWith("Picasso") })
    }

    @Test
    fun moreAppsOpensAnInstalledAppAndTheStorePageOfAnother() {
        // Only the first promoted app gets an installed package with a launcher activity, so app1
        // resolves to a launch of that component while app2 falls back to its store page.
        val installed = promotedApps[0].packageName
        val component = ComponentName(installed, "$installed.Main")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = installed })
            addActivityIfNotPresent(component)
            addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val moreApps = fromHome(R.id.more_apps)
        moreApps.tap(R.id.app1)
        assertEquals(component, next().component)
        moreApps.tap(R.id.app2)
        assertEquals("market://details?id=${promotedApps[1].packageName}", next().dataString)
    }
}
