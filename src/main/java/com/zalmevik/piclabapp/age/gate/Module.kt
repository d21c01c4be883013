/*
 * Wires the age gate's private SharedPreferences into a shared AgeGateManager.
 */
package com.zalmevik.piclabapp.age.gate

import android.content.Context
import org.koin.dsl.module.applicationContext

private const val AGE_GATE_PREFS = "ageGate"

val ageGateModule = applicationContext {
    bean(AGE_GATE_PREFS) { get<Context>().getSharedPreferences(AGE_GATE_PREFS, Context.MODE_PRIVATE) }

    // Looks up the preferences by the name they were registered under.
    bean { AgeGateManager(get(AGE_GATE_PREFS)) }
}
