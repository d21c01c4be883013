// Stand-in for the maker's ads/consent platform helper (com.torverel.ivorysdk.core.PlatformHelper),
// not rebuilt. It follows the app's activities and ends the consent process as for a user who consents.
// See Ivory_Java for the settings of the stand-in.
package com.torverel.ivorysdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

public final class PlatformHelper {
    public static final PlatformHelper Instance = new PlatformHelper();

    /** Called when the consent process has ended, with its outcome. */
    public interface ConsentListener { void invoke(String status); }

    private Application app;
    private Activity current;

    private PlatformHelper() {}

    /** The running application; a new one is a new start of the app, and the platform starts afresh. */
    synchronized Application attach() {
        Application now;
        try {
            now = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            now = null;
        }
        if (now != null && now != app) {
            app = now;
            current = null;
            now.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity a) { current = a; }
                public void onActivityDestroyed(Activity a) { if (current == a) current = null; }
                public void onActivityCreated(Activity a, Bundle b) {}
                public void onActivityStarted(Activity a) {}
                public void onActivityPaused(Activity a) {}
                public void onActivityStopped(Activity a) {}
                public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            });
            Ivory_Java.Instance.start(now);
        }
        return app;
    }

    /** The activity last resumed that is not destroyed yet, or null. */
    public Activity GetActivity() {
        attach();
        return current;
    }

    public void StartConsentProcess(ConsentListener listener) {
        listener.invoke(Ivory_Java.ConsentStatus.ConsentGiven.name());
    }

    /** No push or deep link of the platform comes with an intent here. */
    public void HandleIntent(Intent intent) {
        attach();
    }
}
