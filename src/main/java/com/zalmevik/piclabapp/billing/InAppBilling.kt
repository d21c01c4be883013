/*
 * Keeps one Play Billing client for the app, created lazily by initialize and shared by the
 * purchase flows. Listeners that call initialize before set-up finishes are queued and released
 * together once the connection succeeds or fails. After a successful set-up, owned products are
 * reloaded into the cache and prices are fetched into memory. A launched purchase stores its
 * listener until Play calls onPurchasesUpdated, which marks the bought skus as owned and reports
 * the outcome. Ownership queries read only the preferences, so they answer even without a
 * connection.
 */
package com.zalmevik.piclabapp.billing

import android.app.Activity
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.torverel.billing.MM_BillingHelper.basePrice
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.util.Products

/**
 * The app's purchases over Play Billing. Ownership is kept per sku in the "ProductsCache"
 * preferences (sku -> owned), so the gates read it at once; Play's answers refresh it on every
 * loadPurchases and purchase. Activities are only borrowed for a call: the client holds the
 * application context.
 */
class InAppBilling(private val cache: SharedPreferences) : PurchasesUpdatedListener {

    interface InitializationListener {
        fun onInitialized()
    }

    interface PurchaseListener {
        fun onError(@StringRes errorMessage: Int, reason: String?)
        fun onSuccess()
    }

    /**
     * Null before initialize, after a failed set-up or a disconnect, and after destroy; a client
     * that is non-null but not ready means a connection is still being set up.
     */
    private var client: BillingClient? = null
    /**
     * Listeners waiting for the connection in progress; all of them are called and cleared
     * together in onBillingSetupFinished.
     */
    private val waiting = mutableListOf<InitializationListener>()
    /**
     * The listener of the purchase flow in progress; each successful launch replaces it, and the
     * next onPurchasesUpdated takes it and sets it to null.
     */
    private var purchaseListener: PurchaseListener? = null
    /**
     * Base prices by product id, filled only after a successful set-up; until then getPrice
     * answers with an empty string.
     */
    private val prices = mutableMapOf<String, String>()
    private val mainThread by lazy { Handler(Looper.getMainLooper()) }

    val isSubscriber get() = hasProduct(SUBSCRIPTION)

    /** Play Billing reports no Play Pass membership. */
    val isPlayPass = false

    val hasUnlockedEverything get() = hasProduct(Products.PRODUCT_EVERYTHING)

    /**
     * The listener is called later on the main thread, once the connection is set up or has failed
     * (the cache then answers).
     */
    fun initialize(activity: Activity, listener: InitializationListener) {
        if (client?.isReady == true) {
            // The listener is posted rather than called here, so it runs after this call returns,
            // just as it does in the waiting case.
            mainThread.post { listener.onInitialized() }
            return
        }
        waiting += listener
        // A connection is already being set up: the listener waits for that result instead of
        // starting a second client.
        if (client != null) return
        val c = BillingClient.newBuilder(activity.applicationContext).setListener(this).build()
        client = c
        c.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode == BillingResponseCode.OK) {
                    loadPurchases()
                    loadPrices(c)
                } else if (client == c) {
                    client = null
                }
                // The list is copied and cleared before the calls, so a listener that calls
                // initialize again adds to a fresh queue instead of changing the list being
                // iterated.
                val listeners = waiting.toList()
                waiting.clear()
                listeners.forEach { it.onInitialized() }
            }

            override fun onBillingServiceDisconnected() {
                // A lost connection drops the client so the next initialize builds a new one; any
                // listeners still waiting stay queued for that connection.
                if (client == c) client = null
            }
        })
    }

    fun loadPurchases() {
        // Does nothing without a ready client, and the cache keeps its last values.
        val c = client?.takeIf { it.isReady } ?: return
        for (type in listOf(ProductType.INAPP, ProductType.SUBS)) {
            c.queryPurchasesAsync(type) { result, purchases ->
                if (result.responseCode == BillingResponseCode.OK) {
                    val owned = purchases.flatMap { it.products }
                    val edit = cache.edit()
                    // Each query rewrites only the keys of its own type: the subscription key for
                    // SUBS and every other key for INAPP. Example: a cached fonts2 = true that
                    // Play no longer lists under INAPP becomes false.
                    cache.all.keys.filter { (it == SUBSCRIPTION) == (type == ProductType.SUBS) }
                        .forEach { edit.putBoolean(it, it in owned) }
                    // Owned products that are not yet in the cache are added as true.
                    owned.forEach { edit.putBoolean(it, true) }
                    edit.apply()
                }
            }
        }
    }

    private fun loadPrices(c: BillingClient) {
        val iaps = listOf(Products.PRODUCT_EVERYTHING, Products.PRODUCT_FONTS, Products.PRODUCT_FONTS_2,
            Products.PRODUCT_OVERLAYS, Products.PRODUCT_OVERLAYS_2, Products.PRODUCT_WATERMARK)
        // One details query runs per product type; an id that Play does not return simply gets no
        // price.
        mapOf(ProductType.INAPP to iaps, ProductType.SUBS to listOf(SUBSCRIPTION)).forEach { (type, ids) ->
            c.queryProductDetailsAsync(type, ids) { result, details ->
                if (result.responseCode == BillingResponseCode.OK) details.forEach { prices[it.productId] = it.basePrice }
            }
        }
    }

    /**
     * The product type follows from the sku alone: only the subscription sku is treated as a SUBS
     * product.
     */
    fun purchase(activity: Activity, sku: String, listener: PurchaseListener) =
        launch(activity, sku, if (sku == SUBSCRIPTION) ProductType.SUBS else ProductType.INAPP, listener)

    fun subscribe(activity: Activity, listener: PurchaseListener) =
        launch(activity, SUBSCRIPTION, ProductType.SUBS, listener)

    private fun launch(activity: Activity, sku: String, type: String, listener: PurchaseListener) {
        // Without a client the listener gets an error at once, and no flow starts.
        val c = client ?: return listener.onError(R.string.billing_unavailable, null)
        val result = c.launchBillingFlow(activity, sku, type)
        // The listener is kept only when the flow started; its result then comes through
        // onPurchasesUpdated.
        if (result.responseCode == BillingResponseCode.OK) purchaseListener = listener
        else listener.onError(R.string.purchase_failed, result.debugMessage)
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        val listener = purchaseListener
        // The listener is taken once, so a later update with no launched flow reaches no listener,
        // though the cache is still updated.
        purchaseListener = null
        if (result.responseCode == BillingResponseCode.OK && purchases != null) {
            val edit = cache.edit()
            // Products are only ever marked as owned here; clearing ownership is left to
            // loadPurchases.
            purchases.flatMap { it.products }.forEach { edit.putBoolean(it, true) }
            edit.apply()
            listener?.onSuccess()
        } else {
            listener?.onError(R.string.purchase_failed, result.debugMessage)
        }
    }

    /**
     * Returns an empty string while prices have not loaded or when the sku is unknown.
     */
    fun getPrice(sku: String): String = prices[sku] ?: ""

    fun hasProduct(sku: String): Boolean = cache.getBoolean(sku, false)

    /**
     * Returns every key set to true except the subscription, whether or not it is one of the
     * in-app ids that loadPrices queries.
     */
    fun getOwnedIap(): List<String> = cache.all.filter { it.value == true && it.key != SUBSCRIPTION }.keys.toList()

    fun getOwnedSubscriptions(): List<String> = listOf(SUBSCRIPTION).filter(::hasProduct)

    /** Ends the connection and drops the listeners; the next initialize connects again. */
    fun destroy() {
        client?.endConnection()
        client = null
        waiting.clear()
        purchaseListener = null
    }

    companion object {
        private const val SUBSCRIPTION = "piclabpromonthly"
    }
}
