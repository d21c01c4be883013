package com.zalmevik.piclabapp.age.gate

import android.content.Context
import org.koin.dsl.module.applicationContext

/**
 * For Koin entry
 */

private const val AGE_GATE_PREFS = "ageGate"
val ageGateModule = applicationContext {
    bean("ageGate") { get<Context>().getSharedPreferences(AGE_GATE_PREFS, Context.MODE_PRIVATE) }
    // Fetches the prefs by name; must match the bean name above.
    bean { AgeGateManager(get("ageGate")) }
}
