package com.talneria.android.admob.sdk;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.cyvevo.talneria.TalneRiaAdListener;
import com.cyvevo.talneria.TalneRiaErrorCode;
import com.cyvevo.talneria.TalneRiaInterstitialView;

/**
 * Relays TalneRia ad events to the AdMob listener, so it learns when the ad opens and closes.
 */
public class TalneRiaCustomInterstitialEventForwarder extends TalneRiaAdListener {

	private CustomEventInterstitialListener mInterstitialListener;
	private TalneRiaInterstitialView mAdView;

	public TalneRiaCustomInterstitialEventForwarder(
			CustomEventInterstitialListener interstitialListener,
			TalneRiaInterstitialView adView) {

		mInterstitialListener = interstitialListener;
		mAdView = adView;
	}

	@Override
	public void onAdFetchSucceeded() {
		mInterstitialListener.onAdLoaded();
	}

	@Override
	public void onAdFetchFailed(TalneRiaErrorCode reason) {
		// Maps each TalneRia code to the matching AdMob error code; a code not listed sends no
		// callback.
		switch(reason) {
		case UNKNOWN:
			mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			break;

		case BAD_REQUEST:
			mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			break;

		case NETWORK_ERROR:
			mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			break;

		case NO_INVENTORY:
			mInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			break;
		}
	}

	@Override
	public void onAdFullScreen() {
		mInterstitialListener.onAdOpened();
	}

	@Override
	public void onAdClosed() {
		mInterstitialListener.onAdClosed();
	}

	@Override
	public void onAdClicked() {
		mInterstitialListener.onAdClicked();
	}
}
