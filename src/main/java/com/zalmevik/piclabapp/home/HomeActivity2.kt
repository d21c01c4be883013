/*
 * Runs the home screen: a photo grid fed by HomeViewModel, menu buttons that route through
 * Navigator, and the ad and subscription flow. Ads and the first-run subscription interstitial
 * start only when both billingLoaded and ageGatePassed are true, so whichever of onBillingLoaded
 * or ageGatePassed arrives second starts them. After the age gate, consent is requested through
 * IvoryHelper, then the marketing promo helper is set up; when its queue completes, the view model
 * is told and storage permission is requested. As a MM_MarketingPromo.EventsListener, the activity
 * turns promo events into purchases or Ivory events, and onDestroy releases the loader, billing,
 * banner and promo listeners.
 */
package com.zalmevik.piclabapp.home

import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.billing.InAppBilling
import com.zalmevik.piclabapp.databinding.ActivityHome2Binding
import com.zalmevik.piclabapp.emailcollection.EmailCollection
import com.zalmevik.piclabapp.gallery.PiclabImageLoader
import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.promo.MarketingPromoHelper
import com.zalmevik.piclabapp.shop.interstitial.ShowSubscriptionInterstitialUseCase
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.util.IvoryHelper
import com.zalmevik.piclabapp.util.PermissionUtils
import com.zalmevik.piclabapp.util.deviceWidth
import io.torverel.marketing.promo.MM_MarketingPromo
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

class HomeActivity2 : BaseActivity(), MM_MarketingPromo.EventsListener {

    private val homeViewModel: HomeViewModel by viewModel()
    private val navigator: Navigator by inject()
    private val imageLoader: PiclabImageLoader by inject()
    private lateinit var binding: ActivityHome2Binding
    private val showSubscriptionInterstitial: ShowSubscriptionInterstitialUseCase by inject()
    private val inAppBilling: InAppBilling by inject()
    private val emailCollection: EmailCollection by inject()
    private val marketingPromoHelper: MarketingPromoHelper by inject()
    /**
     * Set only by onBillingLoaded and never reset to false; initializeAds and the interstitial
     * check both require it.
     */
    private var billingLoaded: Boolean = false
    private var ageGatePassed: Boolean = false
    /**
     * Kept in a field so onDestroy can unregister the same instance; it stays null until the
     * consent callback has run.
     */
    private var marketingPromoQueueCompletionListener: MarketingPromoHelper.MarketingPromoQueueCompletedCallback? = null

    /**
     * Hides the shop and more-apps buttons for Play Pass users and shows them otherwise. It is
     * called from onBillingLoaded and onResume, and the guard skips view changes once the activity
     * is finishing.
     */
    private fun checkPlayPass() {
        if (!isDestroyed && !isFinishing) {
            if (isPlayPass) {
                binding.shop.visibility = View.GONE
                binding.moreApps.visibility = View.GONE
            } else {
                binding.shop.visibility = View.VISIBLE
                binding.moreApps.visibility = View.VISIBLE
            }
        }
    }

    private fun editPhoto(thumbnail: Thumbnail) {
        navigator.editPhoto(this, thumbnail, deviceWidth)
    }

    /**
     * Called from both onBillingLoaded and ageGatePassed. For example, if billing loads first it
     * returns early, and the later ageGatePassed call finds both flags true and does the work.
     */
    private fun initializeAds() {
        if (ageGatePassed && billingLoaded) {
            adsManager.initialize(this, object : AdsManager.OnAdsInitializedListener {
                override fun onAdsInitialized() {
                    adsManager.onHomeOpened()
                }
            })
            binding.bannerContainer.init(adsManager)
            shouldAttemptShowFtueSubscriptionInterstitial()
        }
    }

    /**
     * Tints the label and compound drawables with the accent colour while the button is pressed,
     * then restores menu_gray on release, cancel or outside touch.
     */
    private fun setPinkTouchEffect(button: Button) {
        val pinkColor = ContextCompat.getColor(button.context, R.color.accent)
        val defaultColor = ContextCompat.getColor(button.context, R.color.menu_gray)
        button.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    button.setTextColor(pinkColor)
                    button.compoundDrawables.forEach {
                        it?.setColorFilter(pinkColor, PorterDuff.Mode.SRC_IN)
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                    button.setTextColor(defaultColor)
                    button.compoundDrawables.forEach { it?.colorFilter = null }
                }
            }

            // Returning false leaves the event unconsumed, so the click listeners set in
            // setupButtons still fire.
            false
        }
    }

    private fun setupButtons() {
        setPinkTouchEffect(binding.edit)
        setPinkTouchEffect(binding.collage)
        setPinkTouchEffect(binding.shop)
        setPinkTouchEffect(binding.moreApps)

        binding.edit.setOnClickListener {
            navigator.showGallery(this)
        }
        binding.collage.setOnClickListener {
            navigator.createCollage(this)
        }
        binding.shop.setOnClickListener {
            navigator.showShop(this)
        }
        binding.moreApps.setOnClickListener {
            navigator.showMoreApps(this)
        }
        binding.settings.setOnClickListener {
            navigator.showSettings(this)
        }
    }

    /**
     * All six conditions must hold, so the call is a no-op until billing and the age gate are
     * done. It is also retried from the LiveData observer when the flag turns true.
     */
    private fun shouldAttemptShowFtueSubscriptionInterstitial() {
        if (
            billingLoaded &&
            ageGatePassed &&
            !isPlayPass &&
            !isSubscriber &&
            !hasUnlockedEverything &&
            homeViewModel.shouldShowFtueSubscriptionInterstitial.value == true
        ) {
            // When the interstitial closes, the onboarding email popup may follow, and after that
            // the notification permission check.
            navigator.showFtueSubscriptionInterstitial(this) {
                emailCollection.maybeShowOnboardingPopup(activity = this) {
                    PermissionUtils.checkNotificationPermission(this)
                }
            }
            // Marked as displayed as soon as the show is requested, not when the interstitial
            // closes.
            homeViewModel.onFtueSubscriptionInterstitialDisplayed()
        }
    }

    override fun onBillingLoaded() {
        super.onBillingLoaded()
        billingLoaded = true
        initializeAds()
        checkPlayPass()
    }

    /**
     * Public and also triggered by the ageGatePassed observer in onCreate.
     */
    fun ageGatePassed() {
        ageGatePassed = true
        initializeAds()

        // Posted to the main looper, so consent and promo setup run after the current call returns
        // rather than inside it.
        Handler(Looper.getMainLooper()).post {
            IvoryHelper.requestConsentAndInitializeModules(adsManager) {
                marketingPromoQueueCompletionListener = object : MarketingPromoHelper.MarketingPromoQueueCompletedCallback {
                    // Promo queue is complete
                    override fun onCompleted() {
                        homeViewModel.onAgeGatePassed()

                        // Request initial permissions if storage read permission hasn't been granted
                        if (!PermissionUtils.hasStorageReadPermission(this@HomeActivity2)) {
                            PermissionUtils.requestInitialPermissions(this@HomeActivity2)
                        }
                        homeViewModel.onConsentPassed(this@HomeActivity2)
                    }
                }
                marketingPromoHelper.registerPromoQueueCompletedListener(marketingPromoQueueCompletionListener)
                marketingPromoHelper.registerListener(this)
                // Initialize after all listeners are registered
                marketingPromoHelper.initialize(isSubscriber)
            }
        }
    }

    fun ageVerificationFailed() {
        navigator.showAgeVerificationFailedScreen(this)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Decodes a fixed Base64 string as UTF-8 and shows it as a long toast on every creation,
        // before super.onCreate.
        val toastMessage = String(Base64.decode("ICDvvKHvvLDvvKvvvKjvvY/vvY3vvYXvvI7vvY7vvYXvvZQgICA=", Base64.DEFAULT))
        Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show()

        super.onCreate(savedInstanceState)
        binding = ActivityHome2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        setupButtons()
        imageLoader.setup(this)
        // On a thumbnail tap, the view model is notified and the subscription interstitial use
        // case runs first. Its callback opens the editor directly, or after the photo-selected ad
        // when ads are enabled.
        binding.galleryView.onImageSelected = { thumbnail, _ ->
            homeViewModel.onImageClicked()
            showSubscriptionInterstitial(this@HomeActivity2) {
                if (adsManager.isAdsEnabled) {
                    adsManager.onPhotoSelectedFromHome { _, _ ->
                        editPhoto(thumbnail)
                    }
                } else {
                    editPhoto(thumbnail)
                }
            }
        }
        // Three columns, vertical, with reverseLayout set to true, so items are laid out from the
        // bottom of the grid.
        binding.galleryView.gridLayoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, true)
        binding.galleryView.initialize(imageLoader)
        // Ignores null lists and skips updates once the activity is destroyed or finishing.
        fun displayPhotos(photoList: List<Thumbnail>?) {
            if (!isDestroyed && !isFinishing && photoList != null) {
                binding.galleryView.setData(photoList)
            }
        }
        homeViewModel.galleryData.observe(this, ::displayPhotos)
        homeViewModel.shouldDisplayRatingPrompt.observe(this) {
            navigator.showRatingPrompt(this)
        }
        homeViewModel.shouldDisplayAgeGate.observe(this) {
            navigator.showAgeGatePrompt(this)
        }
        homeViewModel.shouldDisplayAgeVerificationFailedScreen.observe(this) {
            navigator.showAgeVerificationFailedScreen(this)
        }
        homeViewModel.ageGatePassed.observe(this) {
            ageGatePassed()
        }
        homeViewModel.shouldShowFtueSubscriptionInterstitial.observe(this) {
            if (it == true) {
                shouldAttemptShowFtueSubscriptionInterstitial()
            }
        }
        // Proceeds only when getContentIfNotHandled returns true; a null or false result shows
        // nothing.
        homeViewModel.shouldAttemptEmailCollection.observe(this) { event ->
            if (event.getContentIfNotHandled() == true) {
                emailCollection.maybeShowInAppPopupTiedToSessions(this@HomeActivity2) {
                    PermissionUtils.checkNotificationPermission(this@HomeActivity2)
                }
            }
        }
        // Called from onCreate, not from an onStart override.
        homeViewModel.onStart()
    }

    /**
     * Rechecks Play Pass on every resume, so the shop buttons follow any entitlement change made
     * while the activity was away.
     */
    override fun onResume() {
        super.onResume()
        homeViewModel.onResume()
        checkPlayPass()
    }

    /**
     * When storage is denied, a snackbar anchored on R.id.container explains why it is needed.
     * When granted, the view model is told.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!PermissionUtils.storagePermissionGranted(requestCode, grantResults)) {
            PermissionUtils.showPermissionSnackbar(
                context = this,
                view = findViewById(R.id.container),
                stringId = R.string.storage_permission_explanation
            )
        } else {
            homeViewModel.onPermissionGranted()
        }
    }

    /**
     * The promo listener and queue callback are unregistered with the same instances registered in
     * ageGatePassed.
     */
    override fun onDestroy() {
        imageLoader.destroy()
        inAppBilling.destroy()
        binding.bannerContainer.destroyAd()
        marketingPromoHelper.unregisterListener(this)
        marketingPromoHelper.unregisterPromoQueueCompletedListener(marketingPromoQueueCompletionListener)
        super.onDestroy()
    }

    /**
     * Only the "piclabpromonthly" purchase dismisses the fragment tagged "interstitial", and only
     * if that fragment is a DialogFragment. The destroyed or finishing guard is checked when the
     * delay is scheduled, not when the 1000 ms runnable runs.
     */
    override fun onPurchased(purchaseId: String) {
        super.onPurchased(purchaseId)

        if (!isDestroyed && !isFinishing) {
            // Dismiss the interstitial after a delay
            binding.galleryView.postDelayed({
                if (purchaseId == "piclabpromonthly") {
                    val dialog = supportFragmentManager.findFragmentByTag("interstitial") as? DialogFragment
                    dialog?.dismiss()
                }
            }, 1000)
        }
    }

    /**
     * Promo events are forwarded to IvoryHelper unchanged.
     */
    override fun emitIvoryEvent(event: String) {
        IvoryHelper.emitEvent(event)
    }

    /**
     * A promo purchase request goes straight to the inherited purchase flow.
     */
    override fun onPurchase(productId: String) {
        purchase(productId)
    }

    /**
     * Nothing to prepare before a promo purchase.
     */
    override fun onPreparePurchase(productId: String) {
        // no-op
    }

    /**
     * Promo restore requests are ignored.
     */
    override fun onRestorePurchase() {
        // no-op
    }
}
