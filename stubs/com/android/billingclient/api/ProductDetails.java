// Stand-in for Google Play Billing's ProductDetails: the members the code reads. The stand-in
// BillingClient never returns one (product-detail queries return none).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetails {
    String getProductId();
    String getProductType();
    OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails();
    List<SubscriptionOfferDetails> getSubscriptionOfferDetails();

    interface OneTimePurchaseOfferDetails {
        String getFormattedPrice();
        long getPriceAmountMicros();
        String getPriceCurrencyCode();
    }

    interface SubscriptionOfferDetails {
        PricingPhases getPricingPhases();
    }

    interface PricingPhases {
        List<PricingPhase> getPricingPhaseList();
    }

    interface PricingPhase {
        String getFormattedPrice();
        long getPriceAmountMicros();
        String getPriceCurrencyCode();
        String getBillingPeriod();
        int getBillingCycleCount();
    }
}
