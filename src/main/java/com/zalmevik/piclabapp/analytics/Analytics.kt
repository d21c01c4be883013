/*
 * Declares the analytics contract: a general method taking an event name and optional Bundle, plus
 * one method per fixed user action.
 */
package com.zalmevik.piclabapp.analytics

import android.os.Bundle
import com.zalmevik.piclabapp.model.PromotedApp

interface Analytics {
    fun trackEvent(event: String, params: Bundle?)
    fun trackFirstImagePicked()
    fun trackGoogleAdsOpen()
    /**
     * Takes the whole promoted app so an implementation can choose the event from its fields.
     */
    fun trackPromoApp(app: PromotedApp)
    fun trackPromoCalendar()
    fun trackPromoMemoryGames()
    fun trackPromoSudoku()
    fun trackPromoWeHeartIt()
    fun trackRemoveWatermarkClicked()
    fun trackReviewLater()
    fun trackReviewNo()
    fun trackReviewPromptFired()
    fun trackReviewYes()
    fun trackShareToWeheartIt()
}
