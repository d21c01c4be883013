/*
 * Exercises the MM_MarketingPromo object with JSON campaigns under Robolectric. setUp records
 * analytics event names and every events-listener call, then starts a resumed activity to host the
 * dialogs. One test shows a modal whose button opens a URL, one shows a purchase promo and clicks
 * through buying and closing, and one passes text that is not JSON. Each test checks the filled-in
 * views, any started activity, and the exact order of analytics events and listener calls.
 */
package io.torverel.marketing.promo

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import io.torverel.marketing.promo.analytics.AnalyticsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MM_MarketingPromoTest {

    private val analytics = mutableListOf<String>()
    /**
     * Each listener call is stored as its kind plus its argument, e.g. "prepare premium_yearly",
     * so one list checks both which calls came and their order.
     */
    private val calls = mutableListOf<String>()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        MM_MarketingPromo.initialize(object : AnalyticsProvider {
            override fun trackEvent(event: String, params: Bundle?) {
                analytics += event
            }
        })
        MM_MarketingPromo.registerEventsListener(object : MM_MarketingPromo.EventsListener {
            override fun emitIvoryEvent(event: String) { calls += "ivory $event" }
            override fun onPreparePurchase(productId: String) { calls += "prepare $productId" }
            override fun onPurchase(productId: String) { calls += "purchase $productId" }
            override fun onRestorePurchase() { calls += "restore" }
        })
        // setup() takes the activity through create, start and resume, so dialogs can be committed
        // to its fragment manager.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Glide adds a fragment of its own beside the dialog.
    private fun dialogs() = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    private fun shownView(): View = dialogs().single().requireView()

    @Test
    fun modalButtonOpensItsUrlAndClosingEmitsTheCloseEvent() {
        val json = """{"name":"Maple Media Modal Popup","id":"m1","campaignName":"spring","onCloseIvoryEvent":"modal_closed",
            "title":{"text":"Hello","color":"#112233"},
            "button":{"text":"Open","action":"openUrl","actionUrl":{"android":"https://example.com/x"},"color":"#FFFFFF","buttonColor":"#FF0000","cornerRadius":8}}"""
        assertTrue(MM_MarketingPromo.shouldShowMarketingModal(json))
        MM_MarketingPromo.showMarketingModal(activity, json)
        idle()
        val view = shownView()
        assertEquals("Hello", view.requireViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("Open", view.requireViewById<TextView>(R.id.left_button_text).text.toString())

        // The button both opens its actionUrl and closes the modal. Afterwards one ACTION_VIEW
        // intent with that URL has been started, no dialog remains and the onCloseIvoryEvent value
        // has been emitted.
        view.requireViewById<View>(R.id.left_button).performClick()
        idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.com/x", started.dataString)
        assertTrue(dialogs().isEmpty())
        // Only the shown and button events are logged, and closing through the button adds no
        // analytics event of its own.
        assertEquals(listOf("modal_popup_shown", "modal_popup_button"), analytics)
        assertEquals(listOf("ivory modal_closed"), calls)
    }

    @Test
    fun promoShowsItsTextsStartsThePurchaseAndEmitsItsCloseEvent() {
        val json = """{"name":"Maple Media Marketing Promo","id":"p1","campaignName":"spring","onCloseIvoryEvent":"promo_closed",
            "promoProduct":{"productId":"premium_yearly","discountPercentage":50},
            "title":{"text":"Go Premium","color":"#000000"},
            "features":[{"title":"All filters","subtitle":"Every pack unlocked","image":{}}],
            "promoTitle":{"text":"Save {PROMO_SAVINGS}%","color":"#FFFFFF","backgroundColor":"#FF0000"},
            "promoButton":{"text":"Start now","color":"#FFFFFF","buttonColor":"#FF2F97","cornerRadius":12},
            "close":{"color":"#444444"}}"""
        assertTrue(MM_MarketingPromo.shouldShowMarketingPromo(json))
        MM_MarketingPromo.showMarketingPromo(activity, json, true)
        idle()
        val view = shownView()
        assertEquals("Go Premium", view.requireViewById<TextView>(R.id.title_text).text.toString())
        // {PROMO_SAVINGS} in the promo title is filled with discountPercentage from promoProduct,
        // so "Save {PROMO_SAVINGS}%" becomes "Save 50%".
        assertEquals("Save 50%", view.requireViewById<TextView>(R.id.promo_title_text).text.toString())
        assertEquals(1, view.requireViewById<LinearLayout>(R.id.features_container).childCount)
        // The billing stand-in knows no product, so no price is shown.
        assertEquals("", view.requireViewById<TextView>(R.id.promo_price_text).text.toString())
        assertEquals(View.GONE, view.requireViewById<View>(R.id.restore_button).visibility)

        view.requireViewById<View>(R.id.promo_button).performClick()
        idle()
        view.requireViewById<View>(R.id.close_button).performClick()
        idle()
        assertTrue(dialogs().isEmpty())
        // The prepare call comes before the purchase call, both with the productId, and the close
        // event follows them.
        assertEquals(listOf("prepare premium_yearly", "purchase premium_yearly", "ivory promo_closed"), calls)
        assertEquals(listOf("marketing_promo_shown", "marketing_promo_closed"), analytics)
    }

    @Test
    fun aModalOrPromoWhoseJsonDoesNotParseClosesWithoutShowingOrEmitting() {
        MM_MarketingPromo.showMarketingModal(activity, "not json")
        idle()
        MM_MarketingPromo.showMarketingPromo(activity, "not json", true)
        idle()
        // Neither call leaves a dialog or reaches the events listener when its JSON does not
        // parse. Analytics are not checked here.
        assertTrue(dialogs().isEmpty())
        assertEquals(emptyList<String>(), calls)
    }
}
