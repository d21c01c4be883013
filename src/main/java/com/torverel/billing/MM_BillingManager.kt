/*
 * Builds a Play Billing client and starts connecting to it as soon as the manager is constructed,
 * with the manager itself registered to receive purchase results. A successful set-up is reported
 * once through onBillingClientSetupFinished. Purchase results from Play then arrive in
 * onPurchasesUpdated and are sorted by response code into the listener's success, network-error or
 * error callbacks. Product details are fetched on request through the same client, and destroy
 * ends the connection, after which those requests do nothing.
 */
package com.torverel.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Connects to Play Billing for the maker's screens and reports to [listener]: the finished set-up,
 * then the purchases Play reports. The client holds the application context.
 */
class MM_BillingManager(
    context: Context,
    base64PublicKey: String,
    private val listener: BillingUpdatesListener,
) : PurchasesUpdatedListener {

    interface BillingUpdatesListener {
        fun onBillingClientSetupFinished()
        fun onConsumeFinished(purchaseToken: String?, result: Int)
        fun onErrorDuringPurchase(billingResponseCode: Int)
        fun onNetworkErrorDuringPurchase()
        fun onPurchasesUpdated(purchases: List<Purchase>, isFreshPurchase: Boolean)
    }

    /**
     * Set to null by destroy; every use goes through ?., so calls after destroy are skipped
     * without an error.
     */
    private var client: BillingClient? =
        BillingClient.newBuilder(context.applicationContext).setListener(this).build().also {
            it.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // A failed set-up leaves the listener uncalled, and a later disconnect is not
                    // reported either.
                    if (result.responseCode == BillingResponseCode.OK) listener.onBillingClientSetupFinished()
                }

                override fun onBillingServiceDisconnected() {}
            })
        }

    fun queryProductDetails(productType: String, ids: List<String>, onResult: (BillingResult, List<ProductDetails>) -> Unit) {
        // After destroy the client is null, so onResult is never called.
        client?.queryProductDetailsAsync(productType, ids) { result, details -> onResult(result, details) }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        when (result.responseCode) {
            // A null purchase list on OK is passed on as empty, and each batch reported here is
            // flagged as fresh (true).
            BillingResponseCode.OK -> listener.onPurchasesUpdated(purchases.orEmpty(), true)
            BillingResponseCode.SERVICE_DISCONNECTED -> listener.onNetworkErrorDuringPurchase()
            else -> listener.onErrorDuringPurchase(result.responseCode)
        }
    }

    fun destroy() {
        client?.endConnection()
        client = null
    }
}
