/*
 * Links Amazon APS bidding to a MoPubView banner. As a DTBAdCallback, it receives bid results and
 * copies a successful bid's MoPub keywords onto the view. When the banner reports a load or a
 * failure, the keywords are cleared and LoadAd runs again for the next bid.
 */
package com.torverel.ivorysdk.mopub;

import androidx.annotation.NonNull;

import com.PinkiePie;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.mopub.mobileads.MoPubView;

class APSMoPubBannerBidderHelper extends BidderHelper implements DTBAdCallback {
    private MoPubView _bannerView;
    // Banner size, slot UUID
    private int _width, _height;
    private String _slotUUID;
    // True until the first bid response has been handled
    private boolean _firstRequest;

    APSMoPubBannerBidderHelper(MoPubView bannerView, int width, int height, String slotUUID) {
        _bannerView = bannerView;
        _width = width;
        _height = height;
        _slotUUID = slotUUID;
        _firstRequest = true;
    }

    @Override
    public void OnAdLoaded() {
        // Clears the last bid's keywords before asking for a new bid, so they do not stay on the
        // view while the next one is pending.
        _bannerView.setKeywords("");
        LoadAd();
    }

    @Override
    public void OnAdLoadFailed(@NonNull final String message) {
        _bannerView.setKeywords("");
        LoadAd();
    }

    @Override
    public void LoadAd() {
        new DTBAdRequest().setSizes(new DTBAdSize(_width, _height, _slotUUID));
        PinkiePie.DianePie();
    }

    @Override
    public void onFailure(@NonNull AdError adError) {
        // Only the first response, success or failure, reaches PinkiePie.DianePie() here. The flag
        // then stays false, so later responses skip this block.
        if (_firstRequest) {
            _firstRequest = false;
            MoPubView view = _bannerView;
            PinkiePie.DianePie();
        }
    }

    @Override
    public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
        // Keywords are set before the flag check, so every successful bid updates the view, not
        // only the first.
        _bannerView.setKeywords(dtbAdResponse.getMoPubKeywords());
        if (_firstRequest) {
            _firstRequest = false;
            MoPubView view = _bannerView;
            PinkiePie.DianePie();
        }
    }
}
