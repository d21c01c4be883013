/*
 * Koin module declaring the app's singletons, with the SharedPreferences bean named so
 * PreferencesProvider can fetch it by that name.
 */
package com.zalmevik.piclabapp

import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.analytics.PicLabAnalytics
import com.zalmevik.piclabapp.provider.PreferencesProvider
import com.zalmevik.piclabapp.provider.StringsProvider
import org.koin.dsl.module.applicationContext

private const val APP_PREFS = "appPrefs"
val piclabModule = applicationContext {
    // Needs a Context bound in Koin; the same name is also the preferences file name.
    bean(APP_PREFS) {
        get<android.content.Context>().getSharedPreferences(
                APP_PREFS,
                android.content.Context.MODE_PRIVATE
        )
    }
    bean {PreferencesProvider(get(APP_PREFS))}
    // The cast registers this bean under the Analytics type, the type that get() callers ask for.
    bean {PicLabAnalytics() as Analytics}
    bean {Navigator(get())}
    bean {androidDispatcher as Dispatcher}
    bean {StringsProvider(get())}
}
