/*
 * Implements the analytics contract by sending events to the Ivory SDK's AnalyticsHelper. Every
 * public method goes through one private helper, which picks the one- or two-argument LogEvent
 * call depending on whether parameters were given. The fixed-action methods pass constant event
 * names, and promoted apps are mapped to their own event by package name.
 */
package com.zalmevik.piclabapp.analytics

import android.os.Bundle
import com.zalmevik.piclabapp.model.PromotedApp
import com.torverel.ivorysdk.core.Ivory_Java

class PicLabAnalytics : Analytics {

    /**
     * Passes params only when they are non-null, so events with no extra data use the
     * single-argument LogEvent overload rather than receiving a null bundle.
     */
    private fun logEvent(event: String, params: Bundle? = null) {
        if (params != null) {
            Ivory_Java.AnalyticsHelper.LogEvent(event, params)
        } else {
            Ivory_Java.AnalyticsHelper.LogEvent(event)
        }
    }

    override fun trackEvent(event: String, params: Bundle?) {
        logEvent(event, params)
    }

    override fun trackFirstImagePicked() {
        logEvent("and_firstpickphoto")
    }

    override fun trackGoogleAdsOpen() {
        logEvent("and_googleads_open")
    }

    override fun trackPromoApp(app: PromotedApp) {
        // Matches on the exact package name; a package not listed here falls through the when and
        // logs nothing, so an app with package com.example.other produces no event.
        when (app.packageName) {
            "com.yalantis.myday" -> trackPromoCalendar()
            "com.weheartit" -> trackPromoWeHeartIt()
            "com.ticbits.sudokutwo" -> trackPromoSudoku()
            "com.memory.brain.training.games" -> trackPromoMemoryGames()
        }
    }

    override fun trackPromoCalendar() {
        logEvent("and_piclab_myday_app")
    }

    override fun trackPromoMemoryGames() {
        logEvent("and_piclab_memory_app")
    }

    override fun trackPromoSudoku() {
        logEvent("and_piclab_sud_app")
    }

    override fun trackPromoWeHeartIt() {
        logEvent("and_piclab_whi_app")
    }

    override fun trackRemoveWatermarkClicked() {
        logEvent("and_piclab_removewatermark")
    }

    override fun trackReviewLater() {
        logEvent("and_piclab_review_later")
    }

    override fun trackReviewNo() {
        logEvent("and_piclab_review_no")
    }

    override fun trackReviewPromptFired() {
        logEvent("and_piclab_review_prompt_fired")
    }

    override fun trackReviewYes() {
        logEvent("and_piclab_review_yes")
    }

    override fun trackShareToWeheartIt() {
        logEvent("and_piclabsharetowhi")
    }
}
