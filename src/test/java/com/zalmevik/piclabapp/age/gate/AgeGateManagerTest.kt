/*
 * Checks the age gate's rules against a real preferences file named "ageGate". A birthday exactly
 * thirteen years back passes and ends the prompt. One a day short fails, which also ends the
 * prompt. A new manager over the same preferences then shows the fail screen, so the outcome has
 * to be stored in the preferences, not only held by the manager that checked it.
 */
package com.zalmevik.piclabapp.age.gate

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgeGateManagerTest {

    /**
     * Robolectric gives each test a fresh application with empty preferences, so both tests start
     * with no answer stored, which the first assertion of the adult test relies on.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ageGate", Context.MODE_PRIVATE)
    private val manager = AgeGateManager(prefs)

    @Test
    fun adultPassesAndIsNotAskedAgain() {
        val today = Calendar.getInstance()
        assertTrue(manager.shouldDisplayAgeGatePrompt())
        // Calendar.MONTH counts from 0 and is passed as it is, so the test relies on verifyAge
        // reading months the same way; being thirteen on this very day counts as passing.
        assertTrue(manager.verifyAge(today[Calendar.YEAR] - 13, today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH]))
        assertFalse(manager.shouldDisplayAgeGatePrompt())
        assertFalse(manager.shouldDisplayAgeVerificationFailScreen())
    }

    @Test
    fun childOneDayShortOfThirteenFailsAndTheFailureIsKept() {
        // For example, today 10 May gives a birthday of 11 May thirteen years ago, so the
        // thirteenth birthday is tomorrow.
        val birthday = Calendar.getInstance().apply { add(Calendar.YEAR, -13); add(Calendar.DAY_OF_MONTH, 1) }
        assertFalse(manager.verifyAge(birthday[Calendar.YEAR], birthday[Calendar.MONTH], birthday[Calendar.DAY_OF_MONTH]))
        assertFalse(manager.shouldDisplayAgeGatePrompt())
        assertTrue(AgeGateManager(prefs).shouldDisplayAgeVerificationFailScreen())
    }
}
