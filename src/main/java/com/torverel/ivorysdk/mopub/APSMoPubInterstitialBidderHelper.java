/*
 * Requests Amazon APS interstitial bids for one slot and passes the outcome to a
 * MoPubInterstitial. A successful bid sets its MoPub keywords on the interstitial, a failure
 * clears them, and both then call PinkiePie.DianePie(). Unlike the banner helper, it keeps no
 * first-request flag, so every response takes that path.
 */
package com.torverel.ivorysdk.mopub;

import androidx.annotation.NonNull;

import com.PinkiePie;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.mopub.mobileads.MoPubInterstitial;

class APSMoPubInterstitialBidderHelper extends BidderHelper implements DTBAdCallback {
    private MoPubInterstitial _interstitialInstance;
    private String _slotUUID;

    APSMoPubInterstitialBidderHelper(MoPubInterstitial interstitial, String slotUUID) {
        _interstitialInstance = interstitial;
        _slotUUID = slotUUID;
    }

    @Override
    public void LoadAd() {
        // The interstitial size is built from the slot UUID alone; no width or height is stored.
        new DTBAdRequest().setSizes(new DTBAdSize.DTBInterstitialAdSize(_slotUUID));
        PinkiePie.DianePie();
    }

    @Override
    public void onFailure(@NonNull AdError adError) {
        _interstitialInstance.setKeywords("");
        MoPubInterstitial interstitial = _interstitialInstance;
        PinkiePie.DianePie();
    }

    @Override
    public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
        _interstitialInstance.setKeywords(dtbAdResponse.getMoPubKeywords());
        MoPubInterstitial interstitial = _interstitialInstance;
        PinkiePie.DianePie();
    }
}
