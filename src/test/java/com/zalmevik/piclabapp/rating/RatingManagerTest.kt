/*
 * Checks that RatingManager counts image edits in the SharedPreferences it is given while
 * shouldDisplayPrompt() stays false. The test builds the manager on a real Robolectric preferences
 * file, records two edits and reads the counter back through the public CURRENT_EDIT key.
 */
package com.zalmevik.piclabapp.rating

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RatingManagerTest {

    @Test
    fun editsAreCountedButThePromptStaysOff() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rating", Context.MODE_PRIVATE)
        val manager = RatingManager(prefs)
        repeat(2) {
            manager.onImageEdited()
            // The first prompt would be due at edit 2; shouldDisplayPrompt() is off on purpose.
            assertFalse(manager.shouldDisplayPrompt())
        }
        // Two calls leave 2 under CURRENT_EDIT, so each onImageEdited adds one and writes it where
        // the same prefs object can read it at once.
        assertEquals(2, prefs.getInt(RatingManager.CURRENT_EDIT, 0))
    }
}
