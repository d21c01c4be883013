/*
 * Shows a full-screen subscription offer as a dialog, with the monthly price label and the buy
 * action both delegated to the host activity when it is a BaseInAppBillingActivity.
 * showInterstitial creates the fragment, stores a dismiss callback and shows it. onViewCreated
 * then fills in the price and wires the buy, back and legal-link clicks. onDismiss runs the stored
 * callback. The view binding is valid only between onCreateView and onDestroyView.
 */
package com.zalmevik.piclabapp.shop.interstitial

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.databinding.FragmentSubscribeBinding
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import org.koin.android.ext.android.inject

class SubscriptionInterstitialFragment : DialogFragment() {

    /**
     * Kept only in memory and set by showInterstitial; when null, dismissing runs nothing.
     */
    private var dismissAction: (() -> Unit)? = null

    private var _binding: FragmentSubscribeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding
        get() = _binding!!

    private val navigator: Navigator by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSubscribeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPrice()
        setupButtons()
        setupTermsAndPrivacy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the destroyed view while the
        // fragment instance lives on.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, including the back button's dismiss() call.
        dismissAction?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window is available by onStart, so this sizes it to fill the screen and
        // paints it white.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    private fun setupPrice() {
        // The price may be null when the host is not a BaseInAppBillingActivity or getPrice
        // returns null.
        binding.labelPrice.text = getString(R.string.then_price_month, price("piclabpromonthly"))
    }

    private fun setupButtons() {
        binding.buttonBuy.setOnClickListener { onBuyClicked() }
        binding.back.setOnClickListener { dismiss() }
    }

    private fun setupTermsAndPrivacy() {
        binding.termsOfService.setOnClickListener { view -> navigator.showTermsOfService(view.context) }
        binding.privacyPolicy.setOnClickListener { _ -> navigator.showPrivacyPolicy() }
    }

    private fun price(sku: String): String? {
        // The safe cast yields null instead of throwing when the host is another activity type.
        return (requireActivity() as? BaseInAppBillingActivity)?.getPrice(sku)
    }

    /**
     * Does nothing when the host is not a BaseInAppBillingActivity, and the dialog stays open.
     */
    private fun onBuyClicked() {
        (requireActivity() as? BaseInAppBillingActivity)?.subscribe()
    }

    companion object {

        /**
         * Show the [SubscriptionInterstitialFragment]
         *
         * @param activity The [BaseInAppBillingActivity]
         * @param dismissAction the action to be triggered on dismissing the fragment, no matter if the user taps back or if
         * the subscription happens.
         */
        fun showInterstitial(activity: BaseInAppBillingActivity,
                             dismissAction: () -> Unit) {
            SubscriptionInterstitialFragment().apply {
                this.dismissAction = dismissAction
                // dismissAction is assigned before show, so it is already set by the time any
                // dismissal can happen.
                show(activity.supportFragmentManager, "interstitial")
            }
        }
    }
}
