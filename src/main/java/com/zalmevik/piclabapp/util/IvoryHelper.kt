/*
 * Singleton that sets up the Ivory_Java SDK in stages. initializeIvory loads a config string from
 * a raw resource and registers a debug checkbox. requestConsentAndInitializeModules then runs the
 * consent flow and, on the main thread, starts ads when enabled, analytics and notifications
 * before calling back. isConsentProcessCompleted is shared state that later requests check so they
 * skip straight to the callback.
 */
package com.zalmevik.piclabapp.util

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.core.content.ContextCompat

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.provider.PreferencesProvider
import com.torverel.ivorysdk.core.Ivory_Java
import com.torverel.ivorysdk.core.PlatformHelper

import io.torverel.commons.android.MM_IvoryNotificationsHelper

object IvoryHelper {

    /**
     * Last value the debug checkbox returned; the changed flag stays true once set, so the restart
     * hint keeps showing.
     */
    private var debugUseStagingStickers =  false
    private var debugUseStagingStickersValueChanged = false
    /**
     * Set only inside the main-thread post after consent finishes.
     */
    var isConsentProcessCompleted = false
        private set

    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    private fun addDebugMenu(prefs: PreferencesProvider) {
        debugUseStagingStickers = prefs.useStagingStickers
        Ivory_Java.Instance.Events.SystemAddRemovableListener(
            Ivory_Java.SystemEvents.DEBUG_RenderDebug
        ) { _, _ ->

            val newUseStagingStickers = Ivory_Java.Instance.Debug.ImGuiCheckbox(
                "Use Staging Stickers", prefs.useStagingStickers
            )

            // The checkbox is redrawn on each debug render event, and the preference is written
            // only when its value differs from the last one seen.
            if (newUseStagingStickers != debugUseStagingStickers) {
                debugUseStagingStickersValueChanged = true
                debugUseStagingStickers = newUseStagingStickers
                prefs.useStagingStickers = newUseStagingStickers
            }

            if (debugUseStagingStickersValueChanged) {
                Ivory_Java.Instance.Debug.ImGuiText("Restart app to apply changes")
            }

            false
        }
    }

    private fun setupNotifications() {
        Ivory_Java.Instance.Notifications.Initialize()
        Ivory_Java.Instance.Events.AddSystemEventListener(
            Ivory_Java.SystemEvents.NOTIFICATIONS_MESSAGE_Received
        ) { _, message ->
            PlatformHelper.Instance.GetActivity()?.also {

                val intent = Intent(it, HomeActivity2::class.java)

                MM_IvoryNotificationsHelper.showIvoryNotificationMessage(
                    context = it,
                    message = message,
                    smallIcon = R.drawable.ic_notification,
                    largeIconColor = ContextCompat.getColor(it, R.color.primary),
                    intentWhenTapped =  intent,
                    notificationId = 1001
                )
            }
        }
    }

    fun initializeIvory(context: Context, prefs: PreferencesProvider) {
        try {
            // The whole resource is read into a string; any exception is caught silently, and
            // addDebugMenu is then skipped.
            context.resources.openRawResource(R.raw.ic).use {
                val bytes = it.readBytes()
                String(bytes).also { secureConfigString ->
                    Ivory_Java.Instance.LoadSecureConfig(secureConfigString)
                }
            }
            addDebugMenu(prefs)
        } catch (e: Exception) {

        }
    }

    fun requestConsentAndInitializeModules(
        adsManager: AdsManager,
        onCompletion: () -> Unit
    ) {
        // After consent has completed, the call only runs the callback.
        if (isConsentProcessCompleted) {
            onCompletion()
            return
        }

        PlatformHelper.Instance.StartConsentProcess { _ ->
            mainThread.post {
                isConsentProcessCompleted = true
                if (adsManager.isAdsEnabled) {
                    Ivory_Java.Instance.Ads.Initialize()
                }
                Ivory_Java.Instance.Analytics.Initialize()
                setupNotifications()
                onCompletion()
            }
        }
    }

    fun emitEvent(event: String) {
        Ivory_Java.Instance.Events.Emit(event)
    }

    fun hasPerformanceConsent(): Boolean {
        // True only when the Performance status equals ConsentGiven; any other status gives false.
        return Ivory_Java.Instance.Consents.GetUserConsentStatus(
            Ivory_Java.ConsentCategory.Performance
        ) == Ivory_Java.ConsentStatus.ConsentGiven
    }

}
