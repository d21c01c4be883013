/*
 * Wraps the email collection library for the app. initialize creates the library instance that the
 * show methods later fetch through getInstance, and forwards the library's analytics events to the
 * app. Each maybeShow method checks remote config flags, activity state and premium status before
 * showing its popup. Each shown popup gets its own events listener. The listener stores a
 * submitted email and consent choice on the user profile, and on close it unregisters itself and
 * then runs the caller's onClosed callback.
 */
package com.zalmevik.piclabapp.emailcollection

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.config.RemoteConfig
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.torverel.ivorysdk.core.Ivory_Java
import io.torverel.email.collection.MM_EmailCollection
import io.torverel.email.collection.analytics.AnalyticsProvider
import io.torverel.email.collection.model.MM_EmailCollectionConfig

/**
 * Created by emailCollectionModule, so both dependencies come from the Koin graph.
 */
class EmailCollection(
    private val analytics: Analytics,
    private val remoteConfig: RemoteConfig
) {

    /**
     * Builds the look and content for both popups; startWithKeyboardOpened is the only thing that
     * differs per call: always true for onboarding, a remote config flag for the session popup.
     */
    private fun getEmailCollectionConfig(context: Context, startWithKeyboardOpened: Boolean = false): MM_EmailCollectionConfig {
        val emailCollectionStyle = MM_EmailCollectionConfig.EmailCollectionStyle(
            backgroundColor = -1,
            primaryTextColor = Color.parseColor("#4A4A4A"),
            secondaryTextColor = Color.parseColor("#9A9A9A"),
            checkBoxColor = Color.parseColor("#FF2F97"),
            submitButtonEnabledBackgroundRes = R.drawable.email_collection_submit_button_active,
            submitButtonEnabledTextColor = -1,
            mainImageDrawableRes = R.drawable.email_collection_main_image,
            fontRegular = ResourcesCompat.getFont(context, R.font.roboto_regular),
            fontBold = ResourcesCompat.getFont(context, R.font.roboto_bold),
            startWithKeyboardOpened = startWithKeyboardOpened,
            showSubmitConfirmationToast = false
        )

        val emailCollectionContent = MM_EmailCollectionConfig.EmailCollectionContent(
            termsOfServiceUrl = "https://company.example/terms-of-service/",
            privacyPolicy = Ivory_Java.ConsentHelper.GetPrivacyPolicyURL(),
            inDiscountTier = false
        )

        return MM_EmailCollectionConfig(emailCollectionStyle, emailCollectionContent)
    }

    /**
     * True if any one of subscription, Play Pass or full unlock holds; the result is passed to the
     * library's can-show checks.
     */
    private fun isPremiumUser(activity: BaseInAppBillingActivity): Boolean {
        return activity.isSubscriber || activity.isPlayPass || activity.hasUnlockedEverything
    }

    /**
     * Sets both email and consent on the user profile before calling RefreshUserInformation; the
     * viaDiscountOffer flag from the listener is not passed on.
     */
    internal fun uploadCollectedEmail(email: String, optedInToPersonalization: Boolean) {
        Ivory_Java.Instance.UserProfile.SetUserEmail(email)
        Ivory_Java.Instance.UserProfile.SetUserEmailConsent(optedInToPersonalization)
        Ivory_Java.Instance.SURUS.RefreshUserInformation()
    }

    /**
     * Every event the library tracks reaches the app's Analytics with its name and params
     * unchanged.
     */
    fun initialize(context: Context) {
        MM_EmailCollection.instantiate(context)
        MM_EmailCollection.getInstance().initialize(object : AnalyticsProvider {
            override fun trackEvent(event: String, params: Bundle?) {
                analytics.trackEvent(event, params)
            }
        })
    }

    fun maybeShowInAppPopupTiedToSessions(activity: BaseInAppBillingActivity, onClosed: () -> Unit) {
        // On this early return, and when canShow is false, onClosed is never invoked, so callers
        // cannot depend on it to continue their flow.
        if (!remoteConfig.emailCollectionAppSessionsEnabled || activity.isDestroyed || activity.isFinishing) return

        val appSessionsFrequency = remoteConfig.emailCollectionAppSessionsFrequency
        val dailyAppSessions = Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.APPLICATION_LaunchCount)

        // The library decides from the remote frequency, the launch count metric and premium
        // status.
        val canShow = MM_EmailCollection.getInstance().canShowInAppPopupTiedToSessions(appSessionsFrequency, dailyAppSessions!!, isPremiumUser(activity))
        if (!canShow) return

        val eventsListener = object : MM_EmailCollection.EventsListener {
            override fun onEmailSubmitted(
                email: String,
                optedInToPersonalization: Boolean,
                viaDiscountOffer: Boolean
            ) {
                uploadCollectedEmail(email, optedInToPersonalization)
            }

            override fun onClosed() {
                // Unregistering before the callback keeps this listener from also handling events
                // of a later popup.
                MM_EmailCollection.getInstance().unregisterEventsListener(this)
                onClosed.invoke()
            }
        }
        // Registered before the popup is shown, so submit and close events from this popup are
        // caught.
        MM_EmailCollection.getInstance().registerEventsListener(eventsListener)

        MM_EmailCollection.getInstance().showInAppPopup(
            activity,
            getEmailCollectionConfig(activity, remoteConfig.emailCollectionAppSessionsShowKeyboard),
            remoteConfig.emailCollectionAppSessionsShowAsDialog
        )
    }

    fun maybeShowOnboardingPopup(activity: BaseInAppBillingActivity, onClosed: () -> Unit) {
        // The same kind of gate as the session popup; if any check fails nothing is shown and
        // onClosed is not called.
        if (remoteConfig.emailCollectionOnboardingEnabled &&
            MM_EmailCollection.getInstance().canShowOnboardingPopup(isPremiumUser(activity)) &&
            !activity.isDestroyed &&
            !activity.isFinishing
        ) {
            val eventsListener = object : MM_EmailCollection.EventsListener {
                override fun onEmailSubmitted(
                    email: String,
                    optedInToPersonalization: Boolean,
                    viaDiscountOffer: Boolean
                ) {
                    uploadCollectedEmail(email, optedInToPersonalization)
                }

                override fun onClosed() {
                    MM_EmailCollection.getInstance().unregisterEventsListener(this)
                    onClosed.invoke()
                }
            }
            MM_EmailCollection.getInstance().registerEventsListener(eventsListener)
            MM_EmailCollection.getInstance().showOnboardingPopup(activity, getEmailCollectionConfig(activity, true))
        }
    }
}
