package com.torverel.billing.period

import com.android.billingclient.api.ProductDetails
import com.torverel.billing.MM_BillingHelper.isBasePlanRenewsMonthly
import com.torverel.billing.MM_BillingHelper.isBasePlanRenewsWeekly
import com.torverel.billing.MM_BillingHelper.isBasePlanRenewsYearly

enum class SubscriptionPeriod {
    WEEKLY,
    MONTHLY,
    ANNUAL
}

/**
 * The renewal period of the base plan, or null for one-time products and other periods.
 */
val ProductDetails.subscriptionPeriod: SubscriptionPeriod?
    get() = when {
        isBasePlanRenewsWeekly -> SubscriptionPeriod.WEEKLY
        isBasePlanRenewsMonthly -> SubscriptionPeriod.MONTHLY
        isBasePlanRenewsYearly -> SubscriptionPeriod.ANNUAL
        else -> null
    }
