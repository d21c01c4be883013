/*
 * Starts Koin on a bare Application with four of the app's modules, checks that their beans
 * resolve, and checks that the age gate stores its answer in its own preferences file.
 */
package com.zalmevik.piclabapp

import android.app.Application
import android.content.Context
import com.zalmevik.piclabapp.age.gate.AgeGateManager
import com.zalmevik.piclabapp.age.gate.ageGateModule
import com.zalmevik.piclabapp.billing.InAppBilling
import com.zalmevik.piclabapp.billing.billingModule
import com.zalmevik.piclabapp.config.RemoteConfig
import com.zalmevik.piclabapp.config.configModule
import com.zalmevik.piclabapp.rating.RatingManager
import com.zalmevik.piclabapp.rating.ratingsModule
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.standalone.StandAloneContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Config swaps the manifest's application for a plain Application, so only the modules passed to
 * startKoin are registered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KoinModulesTest {

    /** The app's modules resolve the beans the screens inject, each named prefs bean on its own file. */
    @Test
    fun modulesResolveTheirBeans() {
        val app = RuntimeEnvironment.getApplication()
        app.startKoin(app, listOf(ageGateModule, ratingsModule, billingModule, configModule))
        val koin = StandAloneContext.koinContext
        koin.get<RatingManager>()
        koin.get<RemoteConfig>()
        koin.get<InAppBilling>()
        // The year, month and day given here make the user a child, so the fail screen has to be
        // requested.
        koin.get<AgeGateManager>().verifyAge(2020, 0, 1)
        assertTrue(koin.get<AgeGateManager>().shouldDisplayAgeVerificationFailScreen())
        // The answer must land in the preferences file named ageGate, which shows that the
        // age-gate bean was given its own named preferences.
        assertTrue(app.getSharedPreferences("ageGate", Context.MODE_PRIVATE).all.isNotEmpty())
    }
}
