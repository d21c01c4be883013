/*
 * Acts as a process-wide entry point for marketing popups. It recognizes modal and promo in-app
 * messages by the name field in their JSON and shows the matching dialog fragment. It also links a
 * later purchase back to the shown promo for analytics. initialize must run before
 * productPurchased finds a match, because that path uses the late-initialized analytics wrapper.
 * Adding and removing listeners and dispatching events are all posted to the main looper, so they
 * run there in call order.
 */
package io.torverel.marketing.promo

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import io.torverel.marketing.promo.analytics.AnalyticsProvider
import io.torverel.marketing.promo.analytics.AnalyticsWrapper
import io.torverel.marketing.promo.ui.MarketingModalDialogFragment
import io.torverel.marketing.promo.ui.MarketingPromoDialogFragment

import org.json.JSONObject

import java.util.Collections

object MM_MarketingPromo {

    // <editor-fold desc="Members: Private">

    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Holds the last promo dialog shown; productPurchased dismisses it after a confirmed promo
     * purchase.
     */
    private var promoDialogFragment: DialogFragment? = null

    // </editor-fold>

    // <editor-fold desc="Members: Internal">

    private val listeners = Collections.synchronizedList(mutableListOf<EventsListener>())

    internal lateinit var analyticsWrapper: AnalyticsWrapper

    /**
     * Not synchronized; showMarketingPromo empties it, and productPurchased removes an entry once
     * that purchase is confirmed.
     */
    internal val analyticsPendingConfirmationPromoPurchase = mutableSetOf<PendingConfirmationPromoPurchase>()

    // </editor-fold>

    // <editor-fold desc="Methods">

    private fun getInAppMessageName(inAppMessageData: String?): String? =
        if (inAppMessageData.isNullOrBlank()) {
            null
        } else {
            // Returns null when the JSON is malformed or has no name, since getString throws for a
            // missing key.
            try {
                JSONObject(inAppMessageData).getString("name")
            } catch (e: Exception) {
                null
            }
        }

    @Synchronized
    internal fun emitEvent(event: EventsListener.() -> Unit) {
        // Runs the callback on the main thread for each listener that is registered by the time
        // the posted task runs.
        mainThread.post {
            listeners.forEach {
                it.event()
            }
        }
    }

    // </editor-fold>

    // <editor-fold desc="METHODS - Public API">

    fun initialize(analyticsProvider: AnalyticsProvider) {
        analyticsWrapper = AnalyticsWrapper(analyticsProvider)
    }

    fun productPurchased(productId: String?) {
        if (!productId.isNullOrBlank()) {
            val entry = analyticsPendingConfirmationPromoPurchase
                .find { it.productId == productId }
            // find returns only the first entry with this product ID, so one purchase confirms and
            // tracks only one entry.
            if (null != entry) {
                // Track promo purchase
                analyticsWrapper.trackPromoPurchased(
                    entry.campaignId,
                    entry.campaignName,
                    entry.productId
                )
                // Remove confirmed promo purchase
                analyticsPendingConfirmationPromoPurchase.remove(entry)
                // Close the promo if open
                promoDialogFragment?.let {
                    // Any failure while dismissing is swallowed, because the dialog may already be
                    // gone.
                    try {
                        it.dismissAllowingStateLoss()
                    } catch (e: Exception) {}
                }
            }
        }
    }

    @Synchronized
    fun registerEventsListener(listener: EventsListener) {
        mainThread.post {
            listeners.add(listener)
        }
    }

    /**
     * Matches the message name exactly and case-sensitively; blank or unparsable data gives null
     * and so false.
     */
    fun shouldShowMarketingModal(inAppMessageData: String?) = ("Maple Media Modal Popup"
            == getInAppMessageName(inAppMessageData))

    fun shouldShowMarketingPromo(inAppMessageData: String?) = ("Maple Media Marketing Promo"
            == getInAppMessageName(inAppMessageData))

    fun showMarketingModal(activity: FragmentActivity, modalJson: String?) {
        // Does nothing, without reporting it, for a destroyed or finishing activity or for blank
        // JSON.
        if (!activity.isDestroyed && !activity.isFinishing && !modalJson.isNullOrBlank()) {
            MarketingModalDialogFragment.show(activity, modalJson)
        }
    }

    /**
     * Also gives Java callers an overload without hideRestoreButton, which then defaults to false.
     */
    @JvmOverloads
    fun showMarketingPromo(
        activity: FragmentActivity,
        promoJson: String?,
        hideRestoreButton: Boolean = false
    ) {
        if (!activity.isDestroyed && !activity.isFinishing && !promoJson.isNullOrBlank()) {
            // Drops pending entries left from an earlier promo before a new one is shown.
            analyticsPendingConfirmationPromoPurchase.clear()
            promoDialogFragment = MarketingPromoDialogFragment
                .show(activity, promoJson, hideRestoreButton)
        }
    }

    @Synchronized
    fun unregisterEventsListener(listener: EventsListener) {
        mainThread.post {
            listeners.remove(listener)
        }
    }

    // </editor-fold>

    // <editor-fold desc="INTERFACES">

    interface EventsListener {

        fun emitIvoryEvent(event: String)

        fun onPreparePurchase(productId: String)

        fun onPurchase(productId: String)

        fun onRestorePurchase()
    }

    internal data class PendingConfirmationPromoPurchase(
        val productId: String,
        val campaignId: String?,
        val campaignName: String?,
    )

    // </editor-fold>
}
