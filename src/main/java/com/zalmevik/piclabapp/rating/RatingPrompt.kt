/*
 * Shows a review prompt with three choices and passes each one to RatingManager, Navigator and
 * Analytics, all injected through Koin. Creating the fragment records the display with
 * RatingManager and Analytics before the dialog is built, and each button then logs its own event.
 */
package com.zalmevik.piclabapp.rating

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.analytics.Analytics
import org.koin.android.ext.android.inject

class RatingPrompt : DialogFragment() {
    private val ratingManager: RatingManager by inject()
    private val navigator: Navigator by inject()
    private val analytics: Analytics by inject()

    /**
     * Turns off further reviews through RatingManager; the dialog itself closes because
     * AlertDialog buttons dismiss it on click.
     */
    private fun onNoClicked() {
        ratingManager.disableReviews()
        analytics.trackReviewNo()
    }

    private fun onRemindMeLaterClicked() {
        dismiss()
        analytics.trackReviewLater()
    }

    private fun onYesClicked() {
        // If no context is attached, the store page is skipped, but the "yes" event is still
        // tracked.
        context?.let { navigator.showPlayStorePage(it) }
        analytics.trackReviewYes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ratingManager.onPromptDisplayed()
        analytics.trackReviewPromptFired()
    }

    /**
     * "Yes" sits on the neutral button and "remind me later" on the positive one, so where they
     * appear on screen follows AlertDialog's button slots.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context!!)
            .setTitle(R.string.review_piclab)
            .setMessage(R.string.rating_dialog_text)
            .setNeutralButton(R.string.yes) { _, _ -> onYesClicked() }
            .setPositiveButton(R.string.remind_me_later) { _, _ -> onRemindMeLaterClicked() }
            .setNegativeButton(R.string.no) { _, _ -> onNoClicked() }
            .create()
    }
}
