/*
 * Drives the MM_EmailCollection singleton under Robolectric. setUp creates and initialises it,
 * recording analytics event names and the close and submit callbacks of its events listener. The
 * test first probes the session rule of canShowInAppPopupTiedToSessions. It then shows the in-app
 * popup in a resumed activity and taps the do-not-show-again button. Finally it checks that the
 * popup is gone, the listener heard the close, and later sessions are refused.
 */
package io.torverel.email.collection

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import io.torverel.email.collection.analytics.AnalyticsProvider
import io.torverel.email.collection.model.MM_EmailCollectionConfig
import io.torverel.email.collection.model.MM_EmailCollectionUiType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MM_EmailCollectionTest {

    private val events = mutableListOf<String>()
    private var submitted: String? = null
    private var closed = false
    private lateinit var emailCollection: MM_EmailCollection

    @Before
    fun setUp() {
        MM_EmailCollection.instantiate(RuntimeEnvironment.getApplication())
        emailCollection = MM_EmailCollection.getInstance()
        emailCollection.initialize(object : AnalyticsProvider {
            override fun trackEvent(event: String, params: Bundle?) {
                events += event
            }
        })
        emailCollection.registerEventsListener(object : MM_EmailCollection.EventsListener {
            override fun onClosed() {
                closed = true
            }

            override fun onEmailSubmitted(email: String, optedInToPersonalization: Boolean, viaDiscountOffer: Boolean) {
                submitted = email
            }
        })
    }

    /**
     * Runs the tasks queued on the main looper, such as the fragment commits that show and remove
     * the popup, which Robolectric otherwise leaves pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun showPopup(): Pair<AppCompatActivity, View> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val config = MM_EmailCollectionConfig(
            MM_EmailCollectionConfig.EmailCollectionStyle(),
            MM_EmailCollectionConfig.EmailCollectionContent("https://example.com/terms", "https://example.com/privacy", false)
        )
        emailCollection.showInAppPopup(activity, config)
        idle()
        // single() fails the test unless showInAppPopup added exactly one fragment.
        return activity to activity.supportFragmentManager.fragments.single().requireView()
    }

    @Test
    fun popupComesEveryFifthSessionOnlyOnceAndNotAfterDoNotShowAgain() {
        assertFalse(emailCollection.canShowInAppPopupTiedToSessions(5, 4, false))
        assertTrue(emailCollection.canShowInAppPopupTiedToSessions(5, 5, false))
        // Asking again for session 5 gives false, so a session that has already shown the popup
        // does not show it twice.
        assertFalse(emailCollection.canShowInAppPopupTiedToSessions(5, 5, false))
        // Session 10 is refused with true as the last argument. The next call, with false, shows
        // that this refusal did not use up session 10.
        assertFalse(emailCollection.canShowInAppPopupTiedToSessions(5, 10, true))
        assertTrue(emailCollection.canShowInAppPopupTiedToSessions(5, 10, false))

        val (activity, view) = showPopup()
        view.requireViewById<View>(R.id.do_not_show_again_button).performClick()
        idle()
        assertTrue(closed)
        assertTrue(activity.supportFragmentManager.fragments.isEmpty())
        assertTrue(emailCollection.isDoNotShowAgain(MM_EmailCollectionUiType.IN_APP))
        assertFalse(emailCollection.canShowInAppPopupTiedToSessions(5, 15, false))
    }
}
