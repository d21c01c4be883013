/*
 * Holds a promo screen's content as read from JSON: its product and discount, texts, buttons,
 * features and legal links. fromJson builds it with Gson and returns null for unreadable input.
 */
package io.torverel.marketing.promo.model

import com.google.gson.Gson

/**
 * Fields match JSON keys by their property names, since none here carries a SerializedName.
 */
data class Promo(
    val id: String?,
    val campaignName: String?,
    val promoProduct: PromoProduct?,
    val onCloseIvoryEvent: String?,
    val backgroundGradient: Gradient?,
    val bottomContainer: ColorContainer?,
    val close: Button?,
    val header: Image?,
    val title: Text,
    val subtitle: Text?,
    val features: List<Feature>?,
    val promoTitle: Text?,
    val promoSubtitle: Text?,
    val promoSubtitleRegularPrice: Text?,
    val promoSubtitlePromoPrice: Text?,
    val promoButton: Button?,
    val restore: Button?,
    val legalInfo: Text?,
    val legalInfoLinks: Text?,
    val termsOfService: Text?,
    val privacyPolicy: Text?
) {

    companion object {

        /**
         * Null when the JSON can't be read.
         */
        fun fromJson(json: String): Promo? = try {
            Gson().fromJson(json, Promo::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
