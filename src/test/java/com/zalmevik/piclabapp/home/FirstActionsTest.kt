/*
 * Checks that FirstActions reports a first pick only until setImagePicked is called. The answer
 * must be stored in the given SharedPreferences, since a new FirstActions over the same
 * preferences also reports that the first pick is over.
 */
package com.zalmevik.piclabapp.home

import android.content.Context
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirstActionsTest {

    @Test
    fun onlyTheFirstPickEverIsFirst() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("firstPick", Context.MODE_PRIVATE)
        val firstActions = FirstActions(prefs)
        assertTrue(firstActions.isFirstPick())
        firstActions.setImagePicked()
        assertFalse(firstActions.isFirstPick())
        assertFalse(FirstActions(prefs).isFirstPick())
    }
}
