/*
 * Converts Play Billing micro-unit prices to decimal amounts, works out a whole discount
 * percentage from a product's base and discount prices read through MM_BillingHelper extensions,
 * and formats amounts as currency strings for the default locale.
 */
package com.torverel.billing

import com.android.billingclient.api.ProductDetails
import java.text.NumberFormat
import java.util.Currency
import kotlin.math.roundToInt

object MM_MoneyHelper {

    /**
     * One whole currency unit equals 1,000,000 micros.
     */
    private const val MICRO_UNIT = 1_000_000.0

    @JvmStatic
    fun calculateDiscountPricePercentage(details: ProductDetails): Int {
        val basePriceMicros = with(MM_BillingHelper) { details.basePriceMicros }
        val discountPriceMicros = with(MM_BillingHelper) { details.discountPriceMicros }

        return calculatePercentage(parsePriceMicros(basePriceMicros), parsePriceMicros(discountPriceMicros))
    }

    @JvmStatic
    fun calculatePercentage(originalPrice: Double, offerPrice: Double): Int {
        // For example, original 10.0 and offer 7.5 give v = 0.75, which rounds to 75, so the
        // result is 25.
        val v = offerPrice / originalPrice
        return (100 - (v * 100).roundToInt())
    }

    @JvmStatic
    fun Double.formatPrice(currencyCode: String):String {
        val format : NumberFormat = NumberFormat.getCurrencyInstance()
        // If Currency.getInstance throws for an unknown code, the format keeps the default
        // locale's currency.
        try {
            format.currency = Currency.getInstance(currencyCode)
        } catch (e: Exception) {
            // do nothing
        }

        return format.format(this)
    }

    private fun parsePriceMicros(priceMicros: Long): Double {
        return microToPrice(priceMicros)
    }

    @JvmStatic
    fun microToPrice(micros: Long): Double {
        // For example, 4,990,000 micros becomes 4.99.
        return micros.toDouble() / MICRO_UNIT
    }
}
