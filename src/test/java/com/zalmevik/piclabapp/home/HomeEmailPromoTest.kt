/*
 * Drives the home screen's email popup and marketing messages under an application subclass that
 * seeds preferences before start-up. Popups are found by listing the DialogFragments whose class
 * name contains a kind, after waiting with idleMainUntil. A marketing message is supplied as JSON
 * in a temporary file whose path goes in the piclab.inapp.message system property, which is
 * cleared after each test. The email tests reopen home afterwards to check that the popup does not
 * come back.
 */
package com.zalmevik.piclabapp.home

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.torverel.ivorysdk.core.Ivory_Java
import com.zalmevik.piclabapp.PiclabApplication
import com.zalmevik.piclabapp.idleMainUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File
import io.torverel.email.collection.R as EmailR
import io.torverel.marketing.promo.R as PromoR

/** Home after the age gate and the first start's offer, on the device's fifth start of the app (the email popup's default frequency). */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeEmailPromoTest.FifthStart::class)
class HomeEmailPromoTest {

    class FifthStart : PiclabApplication() {
        /**
         * Writes happen before super.onCreate so the app's start-up reads them: the age gate is
         * passed, the stored launch count of 4 makes this start the fifth, and the first-launch
         * interstitial counts as shown.
         */
        override fun onCreate() {
            getSharedPreferences("ageGate", MODE_PRIVATE).edit().putBoolean("ageGatePassed", true).commit()
            getSharedPreferences("ivory_stand_in", MODE_PRIVATE).edit().putLong("launches", 4).commit()
            getSharedPreferences("interstitialPrefs", MODE_PRIVATE).edit().putBoolean("interstitialDisplayedFirstLaunch", true).commit()
            super.onCreate()
        }
    }

    @After
    fun noMessage() {
        // System properties live for the whole JVM, so a message left set would show in the next
        // test.
        System.clearProperty("piclab.inapp.message")
    }

    private fun openHome(): HomeActivity2 = Robolectric.buildActivity(HomeActivity2::class.java).setup().get()

    /** The dialogs of [kind] (EmailCollection, Marketing) shown over [home]. */
    private fun dialogs(home: HomeActivity2, kind: String = "") = home.supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().filter { kind in it.javaClass.simpleName }

    private fun popup(home: HomeActivity2, kind: String = "EmailCollection"): View {
        idleMainUntil { dialogs(home, kind).isNotEmpty() }
        // single throws if more than one dialog of the kind is showing, so exactly one must be up.
        return dialogs(home, kind).single().requireView()
    }

    /**
     * Writes the JSON to a temporary file and points the property at its path. The tests call it
     * before openHome.
     */
    private fun message(json: String) =
        System.setProperty("piclab.inapp.message", File.createTempFile("message", ".json").apply { writeText(json) }.path)

    /**
     * Reads the private email field of the user profile by reflection. It is null until an address
     * is submitted, as doNotShowAgainKeepsThePopupAway expects.
     */
    private fun userEmail(): Any? = Ivory_Java.Instance.UserProfile.let { p ->
        p.javaClass.getDeclaredField("email").apply { isAccessible = true }.get(p)
    }

    @Test
    fun emailPopupRefusesABadAddressSubmitsAGoodOneToTheUserProfileAndDoesNotComeBack() {
        val home = openHome()
        val view = popup(home)
        val email = view.requireViewById<EditText>(EmailR.id.email_edit_text)
        // An address without "@" must be refused, showing the format error text.
        email.setText("jane.example.com")
        view.requireViewById<View>(EmailR.id.submit_button).performClick()
        val error = view.requireViewById<TextView>(EmailR.id.email_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(home.getString(EmailR.string.mm_email_collection_email_format_error), error.text.toString())

        email.setText("jane@example.com")
        view.requireViewById<View>(EmailR.id.submit_button).performClick()
        idleMainUntil { dialogs(home).isEmpty() }
        assertEquals("jane@example.com", userEmail())
        // A second home screen on the same device must show no dialog of any kind once its main
        // looper has run.
        val again = openHome()
        idleMainUntil { true }
        assertTrue(dialogs(again).isEmpty())
    }

    @Test
    fun doNotShowAgainKeepsThePopupAway() {
        val home = openHome()
        popup(home).requireViewById<View>(EmailR.id.do_not_show_again_button).performClick()
        idleMainUntil { dialogs(home).isEmpty() }
        assertEquals(null, userEmail())
        val again = openHome()
        idleMainUntil { true }
        assertTrue(dialogs(again).isEmpty())
    }

    @Test
    fun promoShowsItsTextsItsButtonBuysUnpaidAndClosingEmitsItsEvent() {
        message("""{"name":"Maple Media Marketing Promo","id":"p1","campaignName":"spring","onCloseIvoryEvent":"promo_closed",
            "promoProduct":{"productId":"everything","discountPercentage":50},
            "title":{"text":"Go Premium","color":"#000000"},
            "features":[{"title":"All filters","subtitle":"Every pack unlocked","image":{}},{"title":"No ads","subtitle":"","image":{}}],
            "promoButton":{"text":"Start now","color":"#FFFFFF","buttonColor":"#FF2F97","cornerRadius":12},
            "close":{"color":"#444444"}}""")
        val home = openHome()
        val view = popup(home, "Marketing")
        assertEquals("Go Premium", view.requireViewById<TextView>(PromoR.id.title_text).text.toString())
        assertEquals(2, view.requireViewById<LinearLayout>(PromoR.id.features_container).childCount)
        // The price text is expected to be empty.
        assertEquals("", view.requireViewById<TextView>(PromoR.id.promo_price_text).text.toString())

        view.requireViewById<View>(PromoR.id.promo_button).performClick()
        // The purchase attempt must end in a toast starting "Purchase not completed", and nothing
        // may be unlocked.
        idleMainUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Purchase not completed") == true }
        assertTrue(!home.hasUnlockedEverything)
        view.requireViewById<View>(PromoR.id.close_button).performClick()
        idleMainUntil { dialogs(home, "Marketing").isEmpty() }
        // Closing must log "emit promo_closed" under tag Ivory, which is the message's
        // onCloseIvoryEvent.
        assertTrue(ShadowLog.getLogsForTag("Ivory").any { it.msg == "emit promo_closed" })
    }

    @Test
    fun modalButtonOpensItsUrl() {
        message("""{"name":"Maple Media Modal Popup","id":"m1","campaignName":"spring","onCloseIvoryEvent":"modal_closed",
            "title":{"text":"Hello","color":"#112233"},
            "button":{"text":"Open","action":"openUrl","actionUrl":{"android":"https://example.com/x"},"color":"#FFFFFF","buttonColor":"#FF0000","cornerRadius":8}}""")
        val home = openHome()
        // The modal's button must close the dialog and start an ACTION_VIEW intent for its android
        // actionUrl.
        popup(home, "Marketing").requireViewById<View>(PromoR.id.left_button).performClick()
        idleMainUntil { dialogs(home, "Marketing").isEmpty() }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/x", started.dataString)
    }
}
