// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api), not rebuilt.
// Only the calls the code makes, in a simpler form (no params objects). It answers unpaid: the
// connection is set up, no purchase is ever owned, product-detail queries return none, and a
// purchase flow ends with ITEM_UNAVAILABLE.
// setPaid(true) makes purchase flows succeed (the bought products are then owned). Only test code
// (src/test) may call it; the app never does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ERROR = 6;
        public static final int SERVICE_DISCONNECTED = -1;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener listener) { this.listener = listener; return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static boolean paid;
    private static final List<Purchase> bought = new ArrayList<>();

    /** Tests only: true lets purchase flows succeed. Each call forgets what was bought before. */
    public static synchronized void setPaid(boolean value) {
        paid = value;
        bought.clear();
    }

    public static Builder newBuilder(Context context) { return new Builder(); }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public boolean isReady() { return ready; }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() { ready = false; }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : bought) if (p.type.equals(productType)) owned.add(p);
        }
        main.post(() -> responseListener.onQueryPurchasesResponse(result(), owned));
    }

    public void queryProductDetailsAsync(String productType, List<String> productIds, ProductDetailsResponseListener responseListener) {
        main.post(() -> responseListener.onProductDetailsResponse(result(), Collections.emptyList()));
    }

    /** Unpaid: the flow ends with ITEM_UNAVAILABLE. Paid (tests): the product is bought. */
    public BillingResult launchBillingFlow(Activity activity, String productId, String productType) {
        if (!ready) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing is not connected");
        Purchase purchase = new Purchase(productId, productType);
        boolean ok;
        synchronized (BillingClient.class) {
            ok = paid;
            if (ok) bought.add(purchase);
        }
        main.post(() -> listener.onPurchasesUpdated(
                ok ? result() : new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "This item is not available"),
                ok ? Collections.singletonList(purchase) : null));
        return result();
    }

    private BillingResult result() {
        return ready ? new BillingResult(BillingResponseCode.OK, "") : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing is not connected");
    }
}
