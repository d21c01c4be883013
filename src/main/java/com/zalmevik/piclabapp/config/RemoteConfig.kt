/*
 * Exposes the app's remote settings as read-only properties that query the Ivory SDK's
 * remote-config store on every access, each with a fallback default. Nothing is cached, so values
 * change once newer configs are applied. init must run to start initialization and schedule the
 * download-and-apply step.
 */
package com.zalmevik.piclabapp.config

import com.torverel.ivorysdk.core.Ivory_Java

class RemoteConfig {
    val emailCollectionAppSessionsEnabled
        get() = Ivory_Java.Instance.RemoteConfigs.GetBooleanValue("android_session_email_enabled", true)

    val emailCollectionAppSessionsFrequency
        get() = Ivory_Java.Instance.RemoteConfigs.GetLongValue("android_email_collection_app_sessions", 5)


    val emailCollectionOnboardingEnabled
        get() = Ivory_Java.Instance.RemoteConfigs.GetBooleanValue("android_email_collection_onboarding_enabled", false)

    val emailCollectionAppSessionsShowAsDialog
        get() = Ivory_Java.Instance.RemoteConfigs.GetBooleanValue("session_popup_ui", false)

    val emailCollectionAppSessionsShowKeyboard
      get() = Ivory_Java.Instance.RemoteConfigs.GetBooleanValue("android_session_email_keyboard_open", false)

    val stickersDataJsonUrl: String
        get() {
            val value = Ivory_Java.Instance.RemoteConfigs.GetStringValue("android_stickers_json_url")
            // A blank remote value is treated as absent, so the bundled sticker JSON URL is
            // returned instead.
            return if (value.isBlank()) "https://images.example/stickers/data_new.json"
            else value
        }

    fun init() {
        // Once remote configs are initialized, fetch and apply the latest values
        Ivory_Java.Instance.Events.AddOneTimeListener(Ivory_Java.SystemEvents.REMOTE_CONFIGS_Initialized) { _, _ ->
            Ivory_Java.Instance.RemoteConfigs.DownloadAndApplyRemoteConfig()
        }

        // The listener is registered before this call so the initialized event cannot fire before
        // anyone is listening.
        Ivory_Java.Instance.RemoteConfigs.Initialize()
    }

}
