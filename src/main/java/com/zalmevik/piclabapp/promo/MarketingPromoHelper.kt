/*
 * Connects the Ivory in-app message module to MM_MarketingPromo. initialize forwards promo
 * analytics, subscribes to custom-message events and starts the message process. Both paths post
 * their payload to the main thread, where handleMarketingPromo shows a promo or modal on the
 * current FragmentActivity. Unrecognized action payloads are re-emitted as Ivory events by their
 * URL. When the queue completes, every registered queue-completed callback runs on the main
 * thread.
 */
package com.zalmevik.piclabapp.promo

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.zalmevik.piclabapp.analytics.Analytics
import com.torverel.ivorysdk.core.Ivory_Java
import com.torverel.ivorysdk.core.PlatformHelper
import io.torverel.marketing.promo.MM_MarketingPromo
import io.torverel.marketing.promo.analytics.AnalyticsProvider

class MarketingPromoHelper(private val analytics: Analytics) {

    /**
     * Shared between the register methods and the completion runnable; the list keeps duplicates,
     * so a callback added twice runs twice.
     */
    private val onMarketingPromoQueueCompletedCallbacks = mutableListOf<MarketingPromoQueueCompletedCallback>()
    /**
     * Created on first use; all payload handling and completion callbacks are posted through it so
     * that promos are shown from the main thread.
     */
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    private fun getIvorySubscriptionStatus(isSubscriber: Boolean): Ivory_Java.SubscriptionStatus {
        return if (isSubscriber) Ivory_Java.SubscriptionStatus.Subscriber else Ivory_Java.SubscriptionStatus.NonSubscriber
    }

    // Returns true when the data described a promo or modal, even if no activity was available to show it
    private fun handleMarketingPromo(data: String): Boolean {
        return when {
            // Promo is checked before modal, so data accepted by both shows only the promo.
            MM_MarketingPromo.shouldShowMarketingPromo(data) -> {
                (PlatformHelper.Instance.GetActivity() as? FragmentActivity)?.let {
                    MM_MarketingPromo.showMarketingPromo(it, data, true)
                }
                true
            }
            MM_MarketingPromo.shouldShowMarketingModal(data) -> {
                (PlatformHelper.Instance.GetActivity() as? FragmentActivity)?.let {
                    MM_MarketingPromo.showMarketingModal(it, data)
                }
                true
            }
            else -> false
        }
    }

    fun initialize(isSubscriber: Boolean) {
        MM_MarketingPromo.initialize(object : AnalyticsProvider {
            override fun trackEvent(event: String, params: Bundle?) {
                analytics.trackEvent(event, params)
            }
        })
        // The boolean result is dropped here, so unrecognized custom messages are ignored rather
        // than emitted.
        Ivory_Java.Instance.Events.AddSystemEventListener(Ivory_Java.SystemEvents.IN_APP_MESSAGES_ShowCustomMessage, Ivory_Java.SystemEventListener { event: String, data: String ->
            mainThread.post { handleMarketingPromo(data) }
        })
        Ivory_Java.Instance.InAppMessages.StartModuleProcess(getIvorySubscriptionStatus(isSubscriber), null, Ivory_Java.CompletionListener {
            mainThread.post {
                if (onMarketingPromoQueueCompletedCallbacks.isNotEmpty()) {
                    onMarketingPromoQueueCompletedCallbacks.forEach { callback ->
                        callback.onCompleted()
                    }
                }
            }
        }, Ivory_Java.ActionListener { data, actionUrl ->
            mainThread.post {
                // Data that is neither promo nor modal falls back to emitting its action URL as an
                // Ivory event.
                if (!handleMarketingPromo(data)) {
                    Ivory_Java.Instance.Events.Emit(actionUrl)
                }
            }
        },"")

    }

    fun premiumStatusChanged(isSubscriber: Boolean) {
        // initialize passes the status only once at start; later changes reach Ivory through the
        // user profile.
        Ivory_Java.Instance.UserProfile.SetAppSubscriptionStatus(getIvorySubscriptionStatus(isSubscriber))
    }

    fun productPurchased(productId: String?) {
        MM_MarketingPromo.productPurchased(productId)
    }


    fun registerListener(listener: MM_MarketingPromo.EventsListener) {
        MM_MarketingPromo.registerEventsListener(listener)
    }

    fun registerPromoQueueCompletedListener(listener: MarketingPromoQueueCompletedCallback?) {
        listener?.let {
            onMarketingPromoQueueCompletedCallbacks.add(it)
        }
    }

    fun unregisterListener(listener: MM_MarketingPromo.EventsListener) {
        MM_MarketingPromo.unregisterEventsListener(listener)
    }

    fun unregisterPromoQueueCompletedListener(listener: MarketingPromoQueueCompletedCallback?) {
        listener?.let {
            // MutableList.remove drops only the first equal entry, so a callback registered twice
            // still runs once.
            onMarketingPromoQueueCompletedCallbacks.remove(it)
        }
    }

    interface MarketingPromoQueueCompletedCallback {
        fun onCompleted()
    }

}
