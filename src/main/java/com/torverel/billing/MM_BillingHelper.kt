/*
 * Extension helpers that turn Play Billing ProductDetails into prices, renewal periods and
 * free-trial facts. In-app products read the one-time offer. Subscriptions read only the first
 * subscription offer's pricing phases: the base phase is the most expensive non-zero phase, the
 * discount phase is the cheapest non-zero phase strictly below it, and the trial phase is the
 * first zero-priced one. Cross-period prices scale micro amounts by fixed factors, then pass them
 * through microToPrice and formatPrice from MM_MoneyHelper. Most getters fall back to 0, an empty
 * string or false when a phase is missing.
 */
package com.torverel.billing

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import com.torverel.billing.MM_MoneyHelper.formatPrice
import com.torverel.billing.MM_MoneyHelper.microToPrice
import com.torverel.billing.period.SubscriptionPeriod
import com.torverel.billing.period.subscriptionPeriod
import java.util.regex.Pattern

object MM_BillingHelper {

    /**
     * Groups 1/2 hold years, 3/4 months, 5/6 weeks and 7/8 days, each with optional digits.
     * Because of the leading anchor there is at most one match, and any time part after the date
     * units is not read.
     */
    private const val REGEX_ISO8601 = "^P((\\d+)?Y)?((\\d+)?M)?((\\d+)?W)?((\\d+)?D)?"
    /**
     * A year is taken as a flat 52 weeks in both directions, so weekly-to-annual and
     * annual-to-weekly conversions round-trip only up to integer truncation.
     */
    private const val WEEKS_IN_A_YEAR = 52

    // Highest non-free pricing phase of the first offer
    private fun ProductDetails.getBasePricingPhase(): ProductDetails.PricingPhase? {
        // The index-0 check plus the empty check mean any offers after the first are never looked
        // at.
        if (!subscriptionOfferDetails.isNullOrEmpty() && subscriptionOfferDetails?.get(0) != null) {
            // Zero-priced phases are dropped, so a free trial can never be the base; for phases
            // priced 0, 4990000 and 9990000 micros this returns the 9990000 phase.
            return subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.filter { it.priceAmountMicros != 0L }?.maxByOrNull { pricingPhase -> pricingPhase.priceAmountMicros }
        }
        return null
    }

    private fun ProductDetails.getDiscountPricingPhase(): ProductDetails.PricingPhase? {
        if (!subscriptionOfferDetails.isNullOrEmpty() && subscriptionOfferDetails?.get(0) != null) {
            // The discount must be strictly cheaper than the base. With phases 0, 4990000 and
            // 9990000 it picks 4990000, while an offer with only one paid phase has no discount.
            val price = getBasePricingPhase()?.priceAmountMicros ?: Long.MAX_VALUE
            return subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.filter { it.priceAmountMicros != 0L && it.priceAmountMicros < price }?.minByOrNull { pricingPhase -> pricingPhase.priceAmountMicros }
        }
        return null
    }

    private fun ProductDetails.getFreeTrialPricingPhase(): ProductDetails.PricingPhase? {
        if (!subscriptionOfferDetails.isNullOrEmpty() && subscriptionOfferDetails?.get(0) != null) {
            // Only the first zero-priced phase is returned if several exist.
            return subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.find { it.priceAmountMicros == 0L }
        }
        return null
    }

    // Approximates an ISO 8601 period in days (year = 365, month = 30, week = 7)
    private fun parsePeriodDaysISO8601(periodText: String?): Int {
        // A null, blank or unmatched period yields 0 days.
        var totalDays = 0
        if (!periodText.isNullOrBlank()) {
            val matcher = Pattern.compile(REGEX_ISO8601).matcher(periodText)
            while (matcher.find()) {
                if (matcher.group(1) != null) {
                    // A unit letter with no digits, such as "PY", adds nothing. "P1Y2M" gives 365
                    // + 60 = 425 days, and a digit run too large for Int makes parseInt throw.
                    matcher.group(2)?.let { totalDays += 365 * Integer.parseInt(it) }
                }
                if (matcher.group(3) != null) {
                    matcher.group(4)?.let { totalDays += 30 * Integer.parseInt(it) }
                }
                if (matcher.group(5) != null) {
                    matcher.group(6)?.let { totalDays += 7 * Integer.parseInt(it) }
                }
                if (matcher.group(7) != null) {
                    matcher.group(8)?.let { totalDays += Integer.parseInt(it) }
                }
            }
        }
        return totalDays
    }

    @JvmStatic
    val ProductDetails.basePriceMicros: Long
        get() {
            // Any product type other than INAPP is handled as a subscription and priced from its
            // base phase.
            return if (ProductType.INAPP == productType) {
                oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
            } else {
                getBasePricingPhase()?.priceAmountMicros ?: 0L
            }
        }

    @JvmStatic
    val ProductDetails.discountPriceMicros: Long
        get() {
            return getDiscountPricingPhase()?.priceAmountMicros ?: 0L
        }

    @JvmStatic
    fun ProductDetails.getPriceValueAdjustedForSubscriptionPeriod(subscriptionPeriod: SubscriptionPeriod): Double {
        // Converts this product's own period, read through the imported subscriptionPeriod
        // extension, into the requested one. Division happens on Long micros before microToPrice,
        // so it truncates: an annual 59990000 micros per month is 4999166 micros. An own period
        // outside the three cases gives 0.0.
        return when (subscriptionPeriod) {
            SubscriptionPeriod.MONTHLY -> when (this.subscriptionPeriod) {
                SubscriptionPeriod.ANNUAL -> microToPrice(basePriceMicros / 12)
                SubscriptionPeriod.MONTHLY -> microToPrice(basePriceMicros)
                SubscriptionPeriod.WEEKLY -> microToPrice(basePriceMicros * 4)
                else -> 0.0
            }
            SubscriptionPeriod.WEEKLY -> when (this.subscriptionPeriod) {
                SubscriptionPeriod.ANNUAL -> microToPrice(basePriceMicros / WEEKS_IN_A_YEAR)
                SubscriptionPeriod.MONTHLY -> microToPrice(basePriceMicros / 4)
                SubscriptionPeriod.WEEKLY -> microToPrice(basePriceMicros)
                else -> 0.0
            }
            SubscriptionPeriod.ANNUAL -> when (this.subscriptionPeriod) {
                SubscriptionPeriod.ANNUAL -> microToPrice(basePriceMicros)
                SubscriptionPeriod.MONTHLY -> microToPrice(basePriceMicros * 12)
                SubscriptionPeriod.WEEKLY -> microToPrice(basePriceMicros * WEEKS_IN_A_YEAR)
                else -> 0.0
            }
        }
    }

    @JvmStatic
    val ProductDetails.weeklyPricePerMonth: String
        get() {
            // The formatted per-period strings use the same factors as the conversion above and
            // format with this product's currencyCode.
            return microToPrice(basePriceMicros * 4).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.monthlyPricePerWeek: String
        get() {
            return microToPrice(basePriceMicros / 4).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.monthlyPricePerYear: String
        get() {
            return microToPrice(basePriceMicros * 12).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.annualPricePerMonth: String
        get() {
            return microToPrice(basePriceMicros / 12).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.weeklyPricePerYear: String
        get() {
            return microToPrice(basePriceMicros * WEEKS_IN_A_YEAR).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.annualPricePerWeek: String
        get() {
            return microToPrice(basePriceMicros / WEEKS_IN_A_YEAR).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.monthlyDiscountedPricePerWeek: String
        get() {
            // The discounted variants use discountPriceMicros, which is 0 when there is no
            // discount phase, so they then format a zero amount.
            return microToPrice(discountPriceMicros / 4).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.monthlyDiscountedPricePerYear: String
        get() {
            return microToPrice(discountPriceMicros * 12).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.annualDiscountedPricePerMonth: String
        get() {
            return microToPrice(discountPriceMicros / 12).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.weeklyDiscountedPricePerMonth: String
        get() {
            return microToPrice(discountPriceMicros * 4).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.weeklyDiscountedPricePerYear: String
        get() {
            return microToPrice(discountPriceMicros * WEEKS_IN_A_YEAR).formatPrice(currencyCode)
        }
    @JvmStatic
    val ProductDetails.annualDiscountedPricePerWeek: String
        get() {
            return microToPrice(discountPriceMicros / WEEKS_IN_A_YEAR).formatPrice(currencyCode)
        }

    @JvmStatic
    val ProductDetails.basePrice: String
        get() {
            return if (ProductType.INAPP == productType) {
                // A missing offer yields an empty string, not null.
                oneTimePurchaseOfferDetails?.formattedPrice ?: ""
            } else {
                getBasePricingPhase()?.formattedPrice ?: ""
            }
        }

    @JvmStatic
    val ProductDetails.hasFreeTrial: Boolean
        get() {
            // Both conditions are needed: a zero-priced phase must exist and its period must parse
            // to more than 0 days, so a trial period with no date units reports no trial.
            return isFreeTrialEnabledForUser && freeTrialPeriodDays > 0
        }

    @JvmStatic
    val ProductDetails.isBasePlanRenewsYearly: Boolean
        get() {
            // Only the exact single-unit strings match, ignoring case, so a base period such as
            // "P12M" counts as neither yearly nor monthly.
            return "P1Y".equals(getBasePricingPhase()?.billingPeriod, true)
        }
    @JvmStatic
    val ProductDetails.isBasePlanRenewsMonthly: Boolean
        get() {
            return "P1M".equals(getBasePricingPhase()?.billingPeriod, true)
        }
    @JvmStatic
    val ProductDetails.isBasePlanRenewsWeekly: Boolean
        get() {
            return "P1W".equals(getBasePricingPhase()?.billingPeriod, true)
        }
    @JvmStatic
    val ProductDetails.isDiscountPlanRenewsYearly: Boolean
        get() {
            // The discount checks read the discount phase's own billing period, which can differ
            // from the base phase's period.
            return "P1Y".equals(getDiscountPricingPhase()?.billingPeriod, true)
        }
    @JvmStatic
    val ProductDetails.isDiscountPlanRenewsMonthly: Boolean
        get() {
            return "P1M".equals(getDiscountPricingPhase()?.billingPeriod, true)
        }
    @JvmStatic
    val ProductDetails.isDiscountPlanRenewsWeekly: Boolean
        get() {
            return "P1W".equals(getDiscountPricingPhase()?.billingPeriod, true)
        }
    @JvmStatic
    val ProductDetails.isFreeTrialEnabledForUser: Boolean
        get() = getFreeTrialPricingPhase() != null
    @JvmStatic
    val ProductDetails.freeTrialPeriod: String?
        get() {
            // Null, not empty, when there is no trial phase; parsePeriodDaysISO8601 then returns
            // 0.
            return getFreeTrialPricingPhase()?.billingPeriod
        }
    @JvmStatic
    val ProductDetails.freeTrialPeriodDays: Int
        get() {
            return parsePeriodDaysISO8601(freeTrialPeriod)
        }
    @JvmStatic
    val ProductDetails.currencyCode: String
        get() {
            return if (ProductType.INAPP == productType) {
                oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
            } else {
                // For subscriptions the currency comes from the base phase, so an offer with only
                // free phases yields an empty code.
                getBasePricingPhase()?.priceCurrencyCode ?: ""
            }
        }
    @JvmStatic
    val ProductDetails.discountPrice: String
        get() {
            return getDiscountPricingPhase()?.formattedPrice ?: ""
        }
    @JvmStatic
    val ProductDetails.billingPeriod: String
        get() {
            // The ISO 8601 period of the base phase, or an empty string when none exists.
            return getBasePricingPhase()?.billingPeriod ?: ""
        }
    @JvmStatic
    val ProductDetails.discountPriceBillingPeriod: String
        get() {
            return getDiscountPricingPhase()?.billingPeriod ?: ""
        }
    @JvmStatic
    val ProductDetails.discountPriceCycles: Int
        get() {
            // The recurrence count of the discount phase, or 0 when there is no discount phase.
            return getDiscountPricingPhase()?.billingCycleCount ?: 0
        }
}
