/*
 * Settings screen that wires each row to a navigator destination, a purchase or the consent
 * helper's privacy center. It also shows an ad in the MREC container when ads are enabled, and
 * fills up to two promoted-app images. onCreate builds all of this once. onResume then hides the
 * watermark and promo views whenever isPlayPass is true.
 */
package com.zalmevik.piclabapp.settings

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.databinding.ActivitySettings2Binding
import com.zalmevik.piclabapp.model.PromotedApp
import com.zalmevik.piclabapp.model.promotedApps
import com.zalmevik.piclabapp.ui.BaseActivity
import com.torverel.ivorysdk.core.Ivory_Java
import com.squareup.picasso.Picasso
import org.koin.android.ext.android.inject

class SettingsActivity2 : BaseActivity() {

    private val navigator: Navigator by inject()
    private val analytics: Analytics by inject()

    /**
     * Set only when ads are enabled, and then handed to the ads manager; otherwise it stays null.
     */
    private var bannerLoadListener: AdsManager.BannerLoadListener? = null

    private lateinit var binding: ActivitySettings2Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettings2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rateAndReview.setOnClickListener { rateAndReview() }
        binding.emailSupport.setOnClickListener { emailSupport() }
        binding.helpAndFaq.setOnClickListener { helpAndFaq() }
        binding.removeWatermark.setOnClickListener { removeWaterMark() }
        binding.privacy.setOnClickListener { privacyPolicy() }
        binding.terms.setOnClickListener { termsOfService() }
        binding.acknowledgements.setOnClickListener { acknowledgements() }
        // The label comes from the consent helper rather than a string resource.
        binding.privacyCenter.text = Ivory_Java.ConsentHelper.GetPrivacyCenterText()
        binding.privacyCenter.setOnClickListener { Ivory_Java.ConsentHelper.ShowPrivacyCenter() }
        binding.back.setOnClickListener { finish() }

        setupMrec()
        // Only apps that have a banner image are shown here
        setupPromotedApps(promotedApps.filter { it.banner != null })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the views are hidden again after returning from elsewhere.
        checkPlayPass()
    }

    override fun onPurchased(purchaseId: String) {
    }

    /**
     * Only ever hides views and never makes them visible again, so a later change to isPlayPass
     * during this activity's life is not undone.
     */
    private fun checkPlayPass() {
        if (isPlayPass) {
            binding.removeWatermark.isVisible = false
            binding.divider3.isVisible = false
            binding.promoTitle.isVisible = false
            binding.promoContainer.isVisible = false
        }
    }

    private fun rateAndReview() {
        navigator.showPlayStorePage(this)
    }

    private fun emailSupport() {
        navigator.showEmailComposer(this, getOwnedIap(), getOwnedSubscriptions())
    }

    private fun helpAndFaq() {
        navigator.showHelpAndFaq(this)
    }

    private fun privacyPolicy() {
        navigator.showPrivacyPolicy()
    }

    private fun termsOfService() {
        navigator.showTermsOfService(this)
    }

    private fun acknowledgements() {
        navigator.showOpenSourceNotices(this)
    }

    private fun removeWaterMark() {
        purchase("watermark")
    }

    private fun setupMrec() {
        if (adsManager.isAdsEnabled) {
            binding.mrecContainer.isVisible = true
            bannerLoadListener = object : AdsManager.BannerLoadListener {
                override fun bannerLoaded(bannerView: View) {
                    (bannerView.parent as? ViewGroup)?.removeView(bannerView)
                    binding.mrecContainer.removeAllViews()
                    binding.mrecContainer.addView(bannerView)
                    // Relies on the container having given the banner FrameLayout parameters on
                    // addView; any other type throws ClassCastException.
                    val params = bannerView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    bannerView.layoutParams = params
                    adsManager.showMrec()
                }
            }
            adsManager.onMRecReady(bannerLoadListener)
        } else {
            binding.mrecContainer.isVisible = false
        }
    }

    /**
     * Fills app1 and app2 from the list in order. With one app, app1 gets it, and at index 1 the
     * loop stops, leaving app2 untouched. With an empty list, nothing is bound.
     */
    private fun setupPromotedApps(promotedApps: List<PromotedApp>) {
        listOf(
            binding.app1,
            binding.app2
        ).forEachIndexed { index, imageView ->
            if (index >= promotedApps.size)
                // A non-local return out of setupPromotedApps, not just this lambda, which ends
                // the loop.
                return

            val app = promotedApps[index]
            // Falls back to the icon when banner is null. The caller's filter means the banner is
            // used here.
            Picasso.get().load(app.banner ?: app.icon).into(imageView)
            imageView.setOnClickListener {
                // Tracks the tap before opening the app's package.
                analytics.trackPromoApp(app)
                navigator.openApp(this, app.packageName)
            }
        }
    }
}
