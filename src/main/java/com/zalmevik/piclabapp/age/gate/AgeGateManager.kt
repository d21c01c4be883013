/*
 * Persists the outcome of a one-time age check in SharedPreferences. verifyAge works out whole
 * years between a birth date and today, records that the gate was answered, and stores whether the
 * age fell below 13. The two query methods read those flags back so later launches can skip the
 * prompt or show the failure screen. Both flags default to false.
 */
package com.zalmevik.piclabapp.age.gate

import android.content.SharedPreferences
import java.util.Calendar

class AgeGateManager(
    private val prefs: SharedPreferences
) {

    private var ageGatePassed: Boolean
        get() = prefs.getBoolean(AGE_GATE_PASSED, false)
        set(value) = prefs.edit().putBoolean(AGE_GATE_PASSED, value).apply()

    private var ageVerificationFailed: Boolean
        get() = prefs.getBoolean(AGE_VERIFICATION_FAILED, false)
        set(value) = prefs.edit().putBoolean(AGE_VERIFICATION_FAILED, value).apply()

    fun shouldDisplayAgeGatePrompt() = !ageGatePassed

    fun shouldDisplayAgeVerificationFailScreen() = ageVerificationFailed

    fun verifyAge(year: Int, month: Int, day: Int): Boolean {
        val today = Calendar.getInstance()
        val birthDate = Calendar.getInstance()
        // Sets YEAR, MONTH and DAY_OF_MONTH but keeps the current time of day; month is
        // zero-based, as in Calendar and DatePicker.
        birthDate[year, month] = day
        val age = diffInYears(today, birthDate)

        val validAge = age >= 13
        // Marked as passed even when the age is too low, so the prompt is not offered again; the
        // failure flag holds the result.
        ageGatePassed = true
        ageVerificationFailed = !validAge
        return validAge
    }

    private fun diffInYears(today: Calendar, birthDate: Calendar): Int {
        var diff = today[Calendar.YEAR] - birthDate[Calendar.YEAR]
        // Example: today 10 March 2024 and birth 15 March 2011 give 13, then the later day in the
        // same month drops it to 12; on the birthday itself no decrement happens.
        if (birthDate[Calendar.MONTH] > today[Calendar.MONTH] ||
            birthDate[Calendar.MONTH] == today[Calendar.MONTH]
            && birthDate[Calendar.DAY_OF_MONTH] > today[Calendar.DAY_OF_MONTH]
        ) {
            diff--
        }
        return diff
    }

    companion object {
        const val AGE_GATE_PASSED = "ageGatePassed"
        const val AGE_VERIFICATION_FAILED = "ageVerificationFailed"
    }
}
