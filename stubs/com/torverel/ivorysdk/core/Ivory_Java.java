// Stand-in for the maker's ads, analytics, consent, remote-config and messaging platform
// (com.torverel.ivorysdk.core.Ivory_Java), not rebuilt: it answers as for a user who consents and
// gets no ad and no message. Mediator-initialised and remote-config-initialised listeners fire when
// Ads.Initialize / RemoteConfigs.Initialize are called, Events.Emit(name, listener) calls its
// listener back at once, remote configs give the caller's default (a boolean one its setting, if
// set), banners never fill, and the launch count counts the app's starts (kept in the preferences
// "ivory_stand_in").
// Settings (Java system properties):
//   piclab.stickers.url   value of the remote config "android_stickers_json_url" (the sticker
//                         server stand-in on this machine); unset: blank, the app's own default
//   piclab.inapp.message  path of an in-app message JSON file (a promo or modal of
//                         io.torverel.marketing): InAppMessages.StartModuleProcess hands its text to
//                         the ActionListener before completing; unset: no message
//   piclab.config.<key>   "true" or "false": value of the boolean remote config <key>
// A push message reaches the app's listener through Instance.Notifications.Receive(message).
package com.torverel.ivorysdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Ivory_Java {
    public static final Ivory_Java Instance = new Ivory_Java();
    private static final String TAG = "Ivory";

    public enum SystemEvents { DEBUG_RenderDebug, NOTIFICATIONS_MESSAGE_Received, REMOTE_CONFIGS_Initialized, ADS_BANNER_Loaded, ADS_AD_MEDIATOR_SDK_Initialized, IN_APP_MESSAGES_ShowCustomMessage }
    public enum SystemMetrics { APPLICATION_LaunchCount }
    public enum ConsentCategory { Performance }
    public enum ConsentStatus { ConsentGiven }
    public enum SubscriptionStatus { Subscriber, NonSubscriber }

    public interface OneTimeListener { void invoke(String event, String data); }
    /** Returns true once it is done: it is then removed. */
    public interface RemovableListener { boolean invoke(String event, String data); }
    public interface SystemEventListener { void invoke(String event, String data); }
    public interface CompletionListener { void invoke(); }
    public interface ActionListener { void invoke(String data, String actionUrl); }

    public final AdsModule Ads = new AdsModule();
    public final AnalyticsModule Analytics = new AnalyticsModule();
    public final ConsentsModule Consents = new ConsentsModule();
    public final DebugModule Debug = new DebugModule();
    public final EventsModule Events = new EventsModule();
    public final InAppMessagesModule InAppMessages = new InAppMessagesModule();
    public final KeystoreModule Keystore = new KeystoreModule();
    public final MetricsModule Metrics = new MetricsModule();
    public final NotificationsModule Notifications = new NotificationsModule();
    public final RemoteConfigsModule RemoteConfigs = new RemoteConfigsModule();
    public final SurusModule SURUS = new SurusModule();
    public final UserProfileModule UserProfile = new UserProfileModule();

    private long launches;
    private String userId = "";

    private Ivory_Java() {}

    /** A start of the app: listeners of an earlier run are dropped and the start is counted. */
    synchronized void start(Application app) {
        Events.listeners.clear();
        SharedPreferences prefs = app.getSharedPreferences("ivory_stand_in", 0);
        launches = prefs.getLong("launches", 0) + 1;
        userId = prefs.getString("user_id", UUID.randomUUID().toString());
        prefs.edit().putLong("launches", launches).putString("user_id", userId).apply();
    }

    /** The secure configuration (the text of res/raw/ic) is taken and not decoded. */
    public void LoadSecureConfig(String config) {
        PlatformHelper.Instance.attach();
    }

    public final class AdsModule {
        /** The mediator reports itself initialised; it never loads an ad. */
        public void Initialize() { Events.fire(SystemEvents.ADS_AD_MEDIATOR_SDK_Initialized, ""); }
        public View GetBannerView(String name) { return null; }
        public void Disable() {}
        public boolean ShowBanner(String name) { return false; }
    }

    public final class AnalyticsModule {
        public void Initialize() {}
    }

    public final class ConsentsModule {
        public ConsentStatus GetUserConsentStatus(ConsentCategory category) { return ConsentStatus.ConsentGiven; }
    }

    /** The debug menu is never drawn here, so DEBUG_RenderDebug never fires. */
    public final class DebugModule {
        public boolean ImGuiCheckbox(String label, boolean value) { return value; }
        public void ImGuiText(String text) {}
    }

    public final class EventsModule {
        private final Map<SystemEvents, List<Object>> listeners = new EnumMap<>(SystemEvents.class);

        private synchronized void add(SystemEvents event, Object listener) {
            PlatformHelper.Instance.attach();
            List<Object> list = listeners.get(event);
            if (list == null) listeners.put(event, list = new ArrayList<>());
            list.add(listener);
        }

        void fire(SystemEvents event, String data) {
            List<Object> list;
            synchronized (this) {
                list = listeners.containsKey(event) ? new ArrayList<>(listeners.get(event)) : new ArrayList<>();
            }
            for (Object l : list) {
                boolean done;
                if (l instanceof OneTimeListener) {
                    ((OneTimeListener) l).invoke(event.name(), data);
                    done = true;
                } else if (l instanceof RemovableListener) {
                    done = ((RemovableListener) l).invoke(event.name(), data);
                } else {
                    ((SystemEventListener) l).invoke(event.name(), data);
                    done = false;
                }
                if (done) synchronized (this) { listeners.getOrDefault(event, list).remove(l); }
            }
        }

        public void SystemAddRemovableListener(SystemEvents event, RemovableListener listener) { add(event, listener); }
        public void AddSystemEventListener(SystemEvents event, SystemEventListener listener) { add(event, listener); }
        public void AddOneTimeListener(SystemEvents event, OneTimeListener listener) { add(event, listener); }
        /** No ad or message is tied to an event here: it is only logged. */
        public void Emit(String name) { Log.d(TAG, "emit " + name); }
        /** The ad an event may show is never there, so the listener is called back at once. */
        public void Emit(String name, OneTimeListener listener) { listener.invoke(name, ""); }
    }

    public final class InAppMessagesModule {
        /** Delivers the message file of "piclab.inapp.message", if set, then completes the queue. */
        public void StartModuleProcess(SubscriptionStatus status, Object unused, CompletionListener completion, ActionListener action, String unused2) {
            String path = System.getProperty("piclab.inapp.message");
            if (path != null) {
                try {
                    action.invoke(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), "");
                } catch (IOException e) {
                    Log.w(TAG, "in-app message not read: " + path, e);
                }
            }
            completion.invoke();
        }
    }

    /** Keys come from the secure configuration, which is not decoded here: none is known. */
    public final class KeystoreModule {
        public String Get(String key) { return ""; }
    }

    public final class MetricsModule {
        public Long GetValueLong(SystemMetrics metric) {
            PlatformHelper.Instance.attach();
            return launches;
        }
    }

    public final class NotificationsModule {
        public void Initialize() {}
        /** A push message arrives: it goes to the NOTIFICATIONS_MESSAGE_Received listeners. */
        public void Receive(String message) { Events.fire(SystemEvents.NOTIFICATIONS_MESSAGE_Received, message); }
    }

    public final class RemoteConfigsModule {
        public void Initialize() { Events.fire(SystemEvents.REMOTE_CONFIGS_Initialized, ""); }
        public void DownloadAndApplyRemoteConfig() {}
        public boolean GetBooleanValue(String key, boolean defaultValue) {
            return Boolean.parseBoolean(System.getProperty("piclab.config." + key, String.valueOf(defaultValue)));
        }
        public long GetLongValue(String key, long defaultValue) { return defaultValue; }
        public String GetStringValue(String key) {
            return "android_stickers_json_url".equals(key) ? System.getProperty("piclab.stickers.url", "") : "";
        }
    }

    public final class SurusModule {
        public void RefreshUserInformation() {}
    }

    /** Keeps what it is given. */
    public final class UserProfileModule {
        private String email;
        private boolean emailConsent;
        private SubscriptionStatus subscriptionStatus = SubscriptionStatus.NonSubscriber;

        public String GetUserId() {
            PlatformHelper.Instance.attach();
            return userId;
        }
        public void SetUserEmail(String email) { this.email = email; }
        public void SetUserEmailConsent(boolean consent) { emailConsent = consent; }
        public void SetAppSubscriptionStatus(SubscriptionStatus status) { subscriptionStatus = status; }
    }

    /** There is no consent screen here: the privacy links open the privacy policy in a browser. */
    public static final class ConsentHelper {
        public static String GetPrivacyPolicyURL() { return "https://www.company.example/privacy-policy/"; }
        public static CharSequence GetPrivacyCenterText() { return "Privacy center"; }
        public static void ShowPrivacyCenter() { ShowPrivacyPolicyWebView(); }
        public static void ShowPrivacyPolicyWebView() {
            Activity activity = PlatformHelper.Instance.GetActivity();
            if (activity != null) activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GetPrivacyPolicyURL())));
        }
    }

    public static final class AnalyticsHelper {
        public static void LogEvent(String event) { Log.d(TAG, event); }
        public static void LogEvent(String event, Bundle params) { Log.d(TAG, event + " " + params); }
    }
}
