// Stand-in for Google Play Billing's Purchase: the product bought (made only by the stand-in BillingClient).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String productId;
    final String type;

    Purchase(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    public List<String> getProducts() { return Collections.singletonList(productId); }
}
