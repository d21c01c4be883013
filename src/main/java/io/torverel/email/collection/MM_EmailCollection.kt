/*
 * Coordinates an email-collection feature: one process-wide instance, built on the application
 * context, decides whether each popup may appear, launches the matching dialog fragment and relays
 * events to registered listeners. Eligibility checks read and write stored flags through Prefs,
 * while the last in-app session shown lives only in memory. initialize must run before
 * analyticsWrapper is read. Listener changes and event delivery are all posted to the main looper,
 * so they run there in the order they were posted.
 */
package io.torverel.email.collection

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.torverel.email.collection.analytics.AnalyticsProvider
import io.torverel.email.collection.analytics.AnalyticsWrapper
import io.torverel.email.collection.model.MM_EmailCollectionConfig
import io.torverel.email.collection.model.MM_EmailCollectionUiType
import io.torverel.email.collection.ui.EmailCollectionDialogFragment
import io.torverel.email.collection.util.DialogFragmentUtils
import io.torverel.email.collection.util.Prefs
import java.util.Collections

class MM_EmailCollection(context: Context) {

    /**
     * When created through the companion, this is the application context, so the instance holds
     * no activity.
     */
    private val context: Context = context

    /**
     * Set by initialize; reading it before then throws UninitializedPropertyAccessException.
     */
    internal lateinit var analyticsWrapper: AnalyticsWrapper

    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    private val listeners =
        Collections.synchronizedList(arrayListOf<EventsListener>())

    /**
     * -1 can never match a counted session, since sessions must be > 0. It lives only in memory,
     * so it resets with a new instance.
     */
    private var inAppPopupLastDisplayedSession: Long = -1

    @Synchronized
    fun registerEventsListener(listener: EventsListener) {
        // Adding on the main thread puts list changes in the same queue as emitEvent deliveries,
        // so a listener registered before an event is emitted receives it.
        mainThread.post {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun unregisterEventsListener(listener: EventsListener) {
        mainThread.post {
            listeners.remove(listener)
        }
    }

    @Synchronized
    internal fun emitEvent(event: EventsListener.() -> Unit) {
        // The event lambda runs against each listener on the main thread, in registration order.
        mainThread.post {
            listeners.forEach {
                it.event()
            }
        }
    }

    fun initialize(analyticsProvider: AnalyticsProvider) {
        analyticsWrapper = AnalyticsWrapper(analyticsProvider)
    }

    fun showInAppPopup(
        activity: FragmentActivity,
        config: MM_EmailCollectionConfig,
        showAsDialog: Boolean = false
    ) {
        // showAsDialog only picks which factory builds the fragment; both get the same config.
        DialogFragmentUtils.showDialog(
            activity,
            if (showAsDialog)
                EmailCollectionDialogFragment.newInstanceInAppPopupDialog(config)
            else
                EmailCollectionDialogFragment.newInstanceInAppPopup(config)
        )
    }

    fun showOnboardingPopup(activity: FragmentActivity, config: MM_EmailCollectionConfig) {
        DialogFragmentUtils.showDialog(
            activity,
            EmailCollectionDialogFragment.newInstanceOnboarding(config)
        )
    }

    fun showPreDiscountPopup(activity: FragmentActivity, config: MM_EmailCollectionConfig) {
        DialogFragmentUtils.showDialog(
            activity,
            EmailCollectionDialogFragment.newInstancePreDiscount(config)
        )
    }

    fun isDoNotShowAgain(uiType: MM_EmailCollectionUiType) = Prefs.isDoNotShowAgain(context, uiType)

    /**
     * This check uses the PRE_DISCOUNT do-not-show flag, not IN_APP.
     */
    fun canShowInAppPopupTiedToDiscount(isPremiumUser: Boolean) = !isPremiumUser && !isEmailSubmitted() && !isDoNotShowAgain(MM_EmailCollectionUiType.PRE_DISCOUNT)

    // Allowed every emailCollectionAppSessions-th session, and at most once within the same session.
    fun canShowInAppPopupTiedToSessions(emailCollectionAppSessions: Long, sessions: Long, isPremiumUser: Boolean): Boolean {
        if (isPremiumUser || isEmailSubmitted() || isDoNotShowAgain(MM_EmailCollectionUiType.IN_APP)) {
            return false
        }

        // Example: with emailCollectionAppSessions = 3, sessions = 6 passes (6 % 3 == 0) and is
        // recorded, so a second call for session 6 returns false, and sessions = 7 fails. The > 0
        // checks come first, so the modulo never divides by zero.
        return (inAppPopupLastDisplayedSession != sessions && emailCollectionAppSessions > 0 && sessions > 0 && sessions % emailCollectionAppSessions == 0L)
            .also { if (it) inAppPopupLastDisplayedSession = sessions }
    }

    fun canShowOnboardingPopup(isPremiumUser: Boolean) = !isPremiumUser && !isEmailSubmitted() && !isDoNotShowAgain(MM_EmailCollectionUiType.ONBOARDING)

    fun setDoNotShowAgain(uiType: MM_EmailCollectionUiType, doNotShowAgain: Boolean) = Prefs.setDoNotShowAgain(context, uiType, doNotShowAgain)

    fun isEmailSubmitted() = Prefs.isEmailSubmitted(context)

    fun setEmailSubmitted(submitted: Boolean) = Prefs.setEmailSubmitted(context, submitted)

    interface EventsListener {
        fun onClosed()
        fun onEmailSubmitted(email: String, optedInToPersonalization: Boolean, viaDiscountOffer: Boolean = false)
    }

    companion object {

        private var _instance: MM_EmailCollection? = null

        internal val instance: MM_EmailCollection
            get() = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MM_EmailCollection {
            // Only the first call creates the instance; contexts passed later are ignored.
            if (_instance == null) {
                _instance = MM_EmailCollection(context.applicationContext)
            }
            return _instance!!
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): MM_EmailCollection {
            if (_instance == null) {
                throw RuntimeException("EmailCollection was not instantiated. Instantiate the EmailCollection singleton by calling MM_EmailCollection.instantiate(context: Context) prior to calling this function")
            }
            return _instance!!
        }

        @JvmStatic
        @Synchronized
        fun instantiate(context: Context) {
            // Unlike getInstance(context), this replaces any existing instance, dropping its
            // listeners and its last-displayed session.
            _instance = MM_EmailCollection(context.applicationContext)
        }
    }
}
