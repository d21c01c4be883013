/*
 * Turns promo and modal UI events into named analytics events sent through the injected
 * AnalyticsProvider. Each public track method builds a fresh Bundle with getCampaignParams, may
 * add a url or productId key, then calls trackEvent once with a fixed event name. Null or blank
 * values are left out rather than sent as empty keys, so an event can arrive with an empty Bundle.
 */
package io.torverel.marketing.promo.analytics

import android.os.Bundle

class AnalyticsWrapper(private val analyticsProvider: AnalyticsProvider) {

    /**
     * Adds a url key on top of the campaign keys. For example, an actionUrl of "  " is blank, so
     * only campaignId and campaignName can appear.
     */
    private fun getCampaignAndActionUrlParams(
        campaignId: String?,
        campaignName: String?,
        actionUrl: String?
    ): Bundle {
        val params = getCampaignParams(campaignId, campaignName)
        if (!actionUrl.isNullOrBlank()) {
            params.putString("url", actionUrl)
        }
        return params
    }

    private fun getCampaignParams(
        campaignId: String?,
        campaignName: String?
    ): Bundle {
        // A new Bundle is made on each call, so adding url or productId to it never leaks into
        // another event.
        val params = Bundle()
        if (!campaignId.isNullOrBlank())
            params.putString("campaignId", campaignId)

        if (!campaignName.isNullOrBlank())
            params.putString("campaignName", campaignName)
        return params
    }


    /**
     * The two modal button methods send the same keys and differ only in event name.
     */
    fun trackModalButton2Clicked(
        campaignId: String?,
        campaignName: String?,
        actionUrl: String?
    ) {
        val params = getCampaignAndActionUrlParams(campaignId, campaignName, actionUrl)
        analyticsProvider.trackEvent("modal_popup_button_2", params)
    }

    fun trackModalButtonClicked(
        campaignId: String?,
        campaignName: String?,
        actionUrl: String?
    ) {
        val params = getCampaignAndActionUrlParams(campaignId, campaignName, actionUrl)
        analyticsProvider.trackEvent("modal_popup_button", params)
    }


    fun trackModalClosed(campaignId: String?, campaignName: String?) {
        val params = getCampaignParams(campaignId, campaignName)
        analyticsProvider.trackEvent("modal_popup_closed", params)
    }


    fun trackModalDisplayed(campaignId: String?, campaignName: String?) {
        val params = getCampaignParams(campaignId, campaignName)
        analyticsProvider.trackEvent("modal_popup_shown", params)
    }


    /**
     * The three promo methods each add productId to the campaign keys and differ only in the event
     * name sent.
     */
    fun trackPromoClosed(campaignId: String?, campaignName: String?, promoProductId: String?) {
        val params = getCampaignParams(campaignId, campaignName)
        if (!promoProductId.isNullOrBlank())
            params.putString("productId", promoProductId)
        analyticsProvider.trackEvent("marketing_promo_closed", params)
    }

    fun trackPromoDisplayed(campaignId: String?, campaignName: String?, promoProductId: String?) {
        val params = getCampaignParams(campaignId, campaignName)
        if (!promoProductId.isNullOrBlank())
            params.putString("productId", promoProductId)
        analyticsProvider.trackEvent("marketing_promo_shown", params)
    }


    fun trackPromoPurchased(
        campaignId: String?,
        campaignName: String?,
        promoProductId: String?
    ) {
        val params = getCampaignParams(campaignId, campaignName)
        if (!promoProductId.isNullOrBlank())
            params.putString("productId", promoProductId)
        analyticsProvider.trackEvent("marketing_promo_purchased", params)
    }
}
