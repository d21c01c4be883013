/*
 * Shows a dialog that offers to unlock one filter, either by buying that filter alone or by going
 * to the shop for the pro option. newInstance stores the inputs as fragment arguments.
 * onViewCreated reads them back, fills in the name and image, and wires the buttons. Prices and
 * purchases go through the hosting activity, which is cast to BaseInAppBillingActivity. onStart
 * sizes the window, and onDismiss passes each dismissal on to an optional listener.
 */
package com.zalmevik.piclabapp.shop

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.databinding.FragmentPurchaseFilterBinding
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.util.dpToPx
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject
import android.content.DialogInterface

class PurchaseItemDialog : DialogFragment() {

    private val navigator: Navigator by inject()
    private var _binding: FragmentPurchaseFilterBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null outside
     * the view's lifetime.
     */
    private val binding get() = _binding!!
    private var onDismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PicLabDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchaseFilterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val purchaseId = arguments?.getString(EXTRA_PURCHASE_ID)
        // If the name argument is missing, setup stops here and the layout keeps its defaults.
        val filterName = arguments?.getString(EXTRA_FILTER_NAME) ?: return
        // getInt gives 0 for a missing key rather than null, so this return happens only when
        // arguments itself is null.
        val imageRes = arguments?.getInt(EXTRA_IMAGE_RES) ?: return
        val imageUrl = arguments?.getString(EXTRA_IMAGE_URL)

        setupFilterInfo(filterName, imageRes, imageUrl)
        setupButtons(purchaseId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupFilterInfo(filterName: String, imageRes: Int, imageUrl: String?) {
        binding.unlockFilterName.text = getString(R.string.unlock_filter_name, filterName)
        // A URL takes precedence, and imageRes is used only when imageUrl is null.
        imageUrl?.let {
            Picasso.get()
                .load(it)
                .into(binding.filterImage)
        } ?: kotlin.run {
            binding.filterImage.setImageResource(imageRes)
        }
    }

    private fun setupButtons(purchaseId: String?) {
        // The pro button always shows whatever price the activity returns for the sku
        // "everything".
        binding.buyPro.text = price("everything")
        binding.buyPro.setOnClickListener {
            navigator.showShop(requireActivity())
            // dismissAllowingStateLoss avoids an exception if the activity has already saved its
            // state.
            dismissAllowingStateLoss()
        }
        // With no filter sku, the single-filter option and both "or" separators are hidden,
        // leaving only pro and cancel. The pro layout gets its own background in that case.
        if (purchaseId.isNullOrEmpty()) {
            binding.filterLayout.visibility = View.GONE
            binding.layoutOr1.visibility = View.GONE
            binding.layoutOr2.visibility = View.GONE
            binding.proLayout.setBackgroundResource(R.drawable.whi_gradient_rounded_20dp)
        } else {
            binding.buyFilter.text = price(purchaseId)
            binding.buyFilter.setOnClickListener {
                (activity as BaseInAppBillingActivity).purchase(purchaseId)
                dismissAllowingStateLoss()
            }
        }
        binding.buttonCancel.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun price(sku: String): String {
        return (activity as BaseInAppBillingActivity).getPrice(sku)
    }

    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        // The width is the screen width minus 40.dpToPx pixels. For example, a 1080 px screen
        // where that gives 120 yields 960. The height wraps its content. If the context is null,
        // the layout is not changed.
        context?.let { 40.dpToPx(it) }?.let { screenWidth.minus(it) }?.let {
            dialog?.window?.setLayout(
                it,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from cancel, a purchase click or the shop button.
        onDismissListener?.invoke()
    }

    companion object {
        private const val EXTRA_PURCHASE_ID = "purchaseId"
        private const val EXTRA_FILTER_NAME = "name"
        private const val EXTRA_IMAGE_RES = "imageRes"
        private const val EXTRA_IMAGE_URL = "imageUrl"

        /**
         * imageRes defaults to 0 and imageUrl to null. Storing them in arguments lets a recreated
         * fragment read them again.
         */
        fun newInstance(
            purchaseId: String?,
            name: String,
            @DrawableRes imageRes: Int = 0,
            imageUrl: String? = null
        ): PurchaseItemDialog {
            return PurchaseItemDialog().also {
                it.arguments = Bundle().apply {
                    putString(EXTRA_PURCHASE_ID, purchaseId)
                    putString(EXTRA_FILTER_NAME, name)
                    putInt(EXTRA_IMAGE_RES, imageRes)
                    putString(EXTRA_IMAGE_URL, imageUrl)
                }
            }
        }
    }
}
