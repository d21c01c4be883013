/*
 * Builds a new MoPub interstitial for the given activity and ad unit each call.
 */
package com.zalmevik.piclabapp.ads.interstitial

import android.app.Activity

import com.mopub.mobileads.MoPubInterstitial

class MoPubInterstitialProvider {

    fun provide(activity: Activity): MoPubInterstitial {
        return MoPubInterstitial(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }
}
