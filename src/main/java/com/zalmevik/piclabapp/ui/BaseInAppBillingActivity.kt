/*
 * Gives every subclass a shared purchase flow on top of an injected billing service. The context
 * is wrapped with ViewPump, billing is initialized in onCreate, and purchases are reloaded on each
 * resume. Purchase and subscribe requests go to the billing service, which reports back through
 * listeners. On success the user gets a dialog, the promo helper is told of the product and the
 * current subscriber status, and the abstract onPurchased hook runs. On failure a toast shows the
 * error.
 */
package com.zalmevik.piclabapp.ui

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.billing.InAppBilling
import com.zalmevik.piclabapp.promo.MarketingPromoHelper
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import org.koin.android.ext.android.inject

abstract class BaseInAppBillingActivity : AppCompatActivity() {

    private val inAppBilling: InAppBilling by inject()
    private val marketingPromoHelper: MarketingPromoHelper by inject()

    open fun onBillingLoaded() {
    }

    abstract fun onPurchased(purchaseId: String)

    /**
     * Wrapping the context here, before onCreate, lets ViewPump intercept view inflation for every
     * subclass.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onBillingLoaded is not called from here directly; it runs only when the billing service
        // fires this listener.
        inAppBilling.initialize(this, object : InAppBilling.InitializationListener {
            override fun onInitialized() {
                onBillingLoaded()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the owned products and status getters below
        // read purchases loaded after initialization began.
        inAppBilling.loadPurchases()
    }

    /**
     * The sku goes straight to the billing service, and on success it also picks the dialog text.
     */
    fun purchase(sku: String) {
        inAppBilling.purchase(this, sku, object : InAppBilling.PurchaseListener {
            override fun onError(errorMessage: Int, reason: String?) {
                showErrorToast(errorMessage, reason)
            }

            override fun onSuccess() {
                // Known skus use display names, so "fonts2" shows you_have_unlocked formatted with
                // "fonts". Any other sku, for example "abc", is inserted as is. Every branch then
                // notifies the promo helper and calls onPurchased with the original sku.
                when (sku) {
                    "fonts2" -> {
                        val message = String.format(getString(R.string.you_have_unlocked), "fonts")
                        alert(message)
                        marketingPromoHelper.productPurchased(sku)
                        marketingPromoHelper.premiumStatusChanged(isSubscriber)
                        onPurchased(sku)
                    }
                    "overlays2" -> {
                        val message = String.format(getString(R.string.you_have_unlocked), "overlays")
                        alert(message)
                        marketingPromoHelper.productPurchased(sku)
                        marketingPromoHelper.premiumStatusChanged(isSubscriber)
                        onPurchased(sku)
                    }
                    "watermark" -> {
                        alert(getString(R.string.you_have_removed_watermark))
                        marketingPromoHelper.productPurchased(sku)
                        marketingPromoHelper.premiumStatusChanged(isSubscriber)
                        onPurchased(sku)
                    }
                    "everything" -> {
                        val message = String.format(getString(R.string.you_have_unlocked), "everything")
                        // The parts covered by this purchase are appended after the formatted
                        // unlock text.
                        alert("$message Fonts, Overlays & Watermark Removal)")
                        marketingPromoHelper.productPurchased(sku)
                        marketingPromoHelper.premiumStatusChanged(isSubscriber)
                        onPurchased(sku)
                    }
                    else -> {
                        alert(String.format(getString(R.string.you_have_unlocked), sku))
                        marketingPromoHelper.productPurchased(sku)
                        marketingPromoHelper.premiumStatusChanged(isSubscriber)
                        onPurchased(sku)
                    }
                }
            }
        })
    }

    /**
     * No sku is passed, and success is always reported under the fixed id "piclabpromonthly". Here
     * onPurchased runs before the promo helper calls, which is the reverse of the purchase order.
     */
    fun subscribe() {
        inAppBilling.subscribe(this, object : InAppBilling.PurchaseListener {
            override fun onError(errorMessage: Int, reason: String?) {
                showErrorToast(errorMessage, reason)
            }

            override fun onSuccess() {
                onPurchased("piclabpromonthly")
                marketingPromoHelper.productPurchased("piclabpromonthly")
                marketingPromoHelper.premiumStatusChanged(isSubscriber)
            }
        })
    }

    fun getPrice(sku: String): String {
        return inAppBilling.getPrice(sku)
    }

    fun hasProduct(sku: String): Boolean {
        return inAppBilling.hasProduct(sku)
    }

    /**
     * Duplicates from the billing service are dropped, so [a, a, b] becomes [a, b].
     */
    fun getOwnedIap() = inAppBilling.getOwnedIap().distinct()

    fun getOwnedSubscriptions() = inAppBilling.getOwnedSubscriptions().distinct()

    /**
     * These getters read the billing service on every access, so nothing is cached in the
     * activity.
     */
    val isSubscriber get() = inAppBilling.isSubscriber

    val isPlayPass get() = inAppBilling.isPlayPass

    val hasUnlockedEverything get() = inAppBilling.hasUnlockedEverything

    /**
     * errorMessage is a string resource id. With a null reason it is shown as is; otherwise it is
     * used as a format and reason fills its argument.
     */
    internal fun showErrorToast(errorMessage: Int, reason: String?) {
        try {
            if (reason == null) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, getString(errorMessage, reason), Toast.LENGTH_LONG).show()
            }
        } catch (t: Resources.NotFoundException) {
            // There must have been an error retrieving the errorMessage? Whatever, not a big deal.
        }
    }

    /**
     * Passing null as the button listener means OK only dismisses the dialog.
     */
    protected fun alert(message: String) {
        AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show()
    }
}
