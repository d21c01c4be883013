/*
 * Drives the home screen. It loads the gallery into LiveData when created, on resume and after a
 * permission grant, and sets the order of the startup prompts. onStart routes to the age gate, the
 * verification-failure screen or ageGatePassed, and onAgeGatePassed then picks either the rating
 * prompt or an email collection event. Consent can trigger the first-launch subscription
 * interstitial, and image clicks record the first pick once through FirstActions.
 */
package com.zalmevik.piclabapp.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.age.gate.AgeGateManager
import com.zalmevik.piclabapp.analytics.Analytics
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.gallery.usecases.LoadGalleryUseCase
import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.rating.RatingManager
import com.zalmevik.piclabapp.shop.interstitial.SubscriptionInterstitialManager
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.util.Event

import kotlinx.coroutines.launch

class HomeViewModel(
    private val loadGallery: LoadGalleryUseCase,
    private val analytics: Analytics,
    private val ratingManager: RatingManager,
    private val firstImagePickedManager: FirstActions,
    private val ageGateManager: AgeGateManager,
    private val subscriptionInterstitialManager: SubscriptionInterstitialManager,
    dispatcher: Dispatcher
) : ScopedViewModel(dispatcher) {

    /**
     * Filled asynchronously by loadGalleryInternal; a null result from the use case is posted as
     * is.
     */
    val galleryData = MutableLiveData<List<Thumbnail>>()
    val shouldDisplayRatingPrompt = MutableLiveData<Boolean>()
    val shouldDisplayAgeGate = MutableLiveData<Boolean>()
    val shouldDisplayAgeVerificationFailedScreen = MutableLiveData<Boolean>()
    val ageGatePassed = MutableLiveData<Boolean>()
    val shouldShowFtueSubscriptionInterstitial = MutableLiveData<Boolean>()

    /**
     * Kept private and exposed only as read-only LiveData, so only this view model can emit email
     * collection events.
     */
    private val _shouldAttemptEmailCollection = MutableLiveData<Event<Boolean>>()
    val shouldAttemptEmailCollection: LiveData<Event<Boolean>>
        get() = _shouldAttemptEmailCollection


    init {
        loadGalleryInternal()
    }

    private fun loadGalleryInternal() {
        // Each call starts a separate load, so whichever load finishes last sets galleryData;
        // postValue lets the result be delivered from any thread.
        launch(coroutineContext) {
            galleryData.postValue(loadGallery())
        }
    }

    fun onConsentPassed(activity: BaseInAppBillingActivity) {
        // Only launch on app first launch
        if (subscriptionInterstitialManager.shouldDisplayInterstitialFirstAppLaunch(activity)) {
            shouldShowFtueSubscriptionInterstitial.value = true
        }
    }

    fun onFtueSubscriptionInterstitialDisplayed() {
        subscriptionInterstitialManager.interstitialDisplayedFirstAppLaunch()
        // Resetting the flag to false keeps observers that re-subscribe from showing the
        // interstitial again.
        shouldShowFtueSubscriptionInterstitial.postValue(false)
    }

    fun onStart() {
        analytics.trackGoogleAdsOpen()
        if (ageGateManager.shouldDisplayAgeGatePrompt() || ageGateManager.shouldDisplayAgeVerificationFailScreen()) {
            // The age gate prompt wins when both checks are true, so the failure screen shows only
            // when the prompt is not due.
            when {
                ageGateManager.shouldDisplayAgeGatePrompt() -> shouldDisplayAgeGate.value = true
                ageGateManager.shouldDisplayAgeVerificationFailScreen() ->
                    shouldDisplayAgeVerificationFailedScreen.value = true
            }
        } else {
            ageGatePassed.value = true
        }
    }

    fun onAgeGatePassed() {
        // Each call raises exactly one of these two signals: the rating prompt, or the email
        // collection event.
        if (ratingManager.shouldDisplayPrompt()) {
            shouldDisplayRatingPrompt.value = true
        } else {
            _shouldAttemptEmailCollection.postValue(Event(true))
        }
    }

    fun onResume() {
        loadGalleryInternal()
    }

    fun onPermissionGranted() {
        loadGalleryInternal()
    }

    fun onImageClicked() {
        // Only the first click tracks and stores the flag, because isFirstPick returns false after
        // setImagePicked.
        if (firstImagePickedManager.isFirstPick()) {
            analytics.trackFirstImagePicked()
            firstImagePickedManager.setImagePicked()
        }
    }
}
