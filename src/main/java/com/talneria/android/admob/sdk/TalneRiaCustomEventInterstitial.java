/*
 * Turns an AdMob custom-event interstitial request into a TalneRia interstitial fetch, and shows
 * that ad later. requestInterstitialAd reads the account, zone and close timer from a JSON server
 * parameter. It sizes the view to the full screen in dp and attaches a forwarder that passes
 * TalneRia events to the AdMob listener. It then builds a request from the mediation data and
 * extras and fetches. showInterstitial and onDestroy use the view created there, so
 * showInterstitial must come after a request.
 */
package com.talneria.android.admob.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.cyvevo.talneria.TalneRia;
import com.cyvevo.talneria.TalneRiaAdRequest;
import com.cyvevo.talneria.TalneRiaAdSize;
import com.cyvevo.talneria.TalneRiaInterstitialView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges AdMob custom-event interstitial calls to an TalneRia interstitial view.
 */
@Keep
public class TalneRiaCustomEventInterstitial implements CustomEventInterstitial {
	
	protected static final String TAG = "TalneRiaCustomEventInterstitial";
	private TalneRiaInterstitialView mTalneRiaInterstitialView;
	
	@Override
    public void onDestroy() {
		// The field stays null until requestInterstitialAd runs.
		if (mTalneRiaInterstitialView != null) {
			mTalneRiaInterstitialView.destroy();
		}
    }
	
	@Override
	public void onPause() {
		// NOOP
	}

	@Override
	public void onResume() {
		// NOOP
	}

	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener listener, String serverParameter, MediationAdRequest mediationAdRequest, Bundle customEventExtras) {
		Log.d("Ads/TalneRia", "received serverParameter=" + serverParameter);
		// Each value stays 0 if the JSON cannot be parsed or lacks its key, and the fetch still
		// goes ahead. For example, if "zone" is missing, the account is set but zone and
		// closeTimer stay 0.
		Integer account = 0;
		Integer zone = 0;
		Integer closeTimer = 0;
		
		// Only the string "1" turns personal ads off, and the setting is global in TalneRia. Other
		// values leave it unchanged, and this code never turns it back on.
		if (customEventExtras != null && customEventExtras.get("npa") != null) {
			if (customEventExtras.get("npa").equals("1")) {
				TalneRia.setPersonalAdsAllowed(false);
			}
		}
		
		try
		{
			JSONObject jsonobj = new JSONObject(serverParameter);
			account = jsonobj.getInt("account");
			zone = jsonobj.getInt("zone");
			closeTimer = jsonobj.getInt("closeTimer");
		} catch (JSONException ex) {
			Log.w("Ads/TalneRia", ex.getMessage());
		}

		mTalneRiaInterstitialView = new TalneRiaInterstitialView(context);
		mTalneRiaInterstitialView.setAccount(account);
		mTalneRiaInterstitialView.setZone(zone);
		mTalneRiaInterstitialView.setCloseTimer(closeTimer);
		
		// The system metrics cover the whole screen. For example, 1080x1920 px at density 2.625
		// gives 411x731 dp after rounding.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int width = metrics.widthPixels; 
		int height = metrics.heightPixels;
		
        // screen size converted from pixels to dp
        int densityWidth = Math.round(width / metrics.density);
        int densityHeight = Math.round(height / metrics.density);
		
    	mTalneRiaInterstitialView.setSize(new TalneRiaAdSize(densityWidth, densityHeight));
				
        mTalneRiaInterstitialView.setAdListener(new TalneRiaCustomInterstitialEventForwarder(listener, mTalneRiaInterstitialView));
		
		TalneRiaAdRequest request = new TalneRiaAdRequest();
		request.setTestMode(mediationAdRequest.isTesting());
		request.setKeywords(mediationAdRequest.getKeywords());

		if (TalneRia.isPersonalAdsAllowed()) {
			request.setLocation(mediationAdRequest.getLocation());
			request.setBirthday(mediationAdRequest.getBirthday());
			request.setGender(mediationAdRequest.getGender());
		}
		
		if (customEventExtras != null) {
			if (TalneRia.isPersonalAdsAllowed()) {
				if (customEventExtras.get("age") != null) {
					request.setAge((Integer)customEventExtras.get("age"));
					// Removing each handled key keeps it out of the custom extras passed on below;
					// this changes the caller's Bundle.
					customEventExtras.remove("age");
				}
				if (customEventExtras.get("yearOfBirth") != null) {
					request.setYearOfBirth((Integer)customEventExtras.get("yearOfBirth"));
					customEventExtras.remove("yearOfBirth");
				}
			}
			if (customEventExtras.get("coppa") != null) {
				request.setCoppa((Integer)customEventExtras.get("coppa"));
				customEventExtras.remove("coppa");
			}
			request.setCustomExtras(customEventExtras);
		}
		
		mTalneRiaInterstitialView.fetchAd(request);	
	}

	@Override
	public void showInterstitial() {
		mTalneRiaInterstitialView.show();
	}

}
