/*
 * Builds Amazon Publisher Services bid requests for one MAX interstitial, either as a display
 * interstitial or as a video sized to the device. The result goes to the MaxInterstitialAd held by
 * the interstitial reference. The constructor fixes the format and video size, and LoadBidderAd
 * sets impression depth and session duration as custom attributes and picks the size entry. The
 * onSuccess and onFailure callbacks attach the response or error as local extra parameters, and a
 * flag lets only the first callback through.
 */
package com.torverel.ivorysdk.max;

import com.PinkiePie;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.torverel.ivorysdk.core.AdModuleBidderHelper;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;

class APSMAXInterstitialBidderHelper extends AdModuleBidderHelper implements DTBAdCallback
{
    private final MAXInterstitialReference _maxInterstitialReference;
    private final boolean _isVideo;
    private final String _slotUUID;
    /**
     * Set only when the helper is for video; for display interstitials both keep Java's default of
     * 0 and are never read.
     */
    private int _videoWidth;
    private int _videoHeight;
    /**
     * Cleared by the first callback so any later result is ignored; nothing here resets it.
     */
    private boolean _firstRequest;

    APSMAXInterstitialBidderHelper(final MAXInterstitialReference maxInterstitialReference, boolean isVideo,
                                   final String slotUUID)
    {
        _firstRequest = true;
        _maxInterstitialReference = maxInterstitialReference;

        if (isVideo)
        {
            // Tablets get a 768x1024 video size and every other device type gets 320x480; the
            // device type is compared as an int against the Tablet ordinal.
            if (PlatformHelper.Instance.GetDeviceType() == PlatformHelper.DeviceType.Tablet.ordinal())
            {
                _videoWidth = 768;
                _videoHeight = 1024;
            }
            else
            {
                _videoWidth = 320;
                _videoHeight = 480;
            }
        }
        _isVideo = isVideo;
        _slotUUID = slotUUID;
    }

    @Override
    protected final String GetDebugKeywordsName()
    {
        return "AmazonPublisherServices";
    }

    @Override
    public final void LoadBidderAd()
    {
        // Impression depth falls back to "0" when the metric is missing, so the attribute is
        // always set.
        final String impressionCounter = Ivory_Java.Instance.Metrics.GetValueString(Ivory_Java.SystemMetrics.ADS_AD_ImpressionCount);
        if (impressionCounter != null)
        {
            AdRegistration.addCustomAttribute("impDepth", impressionCounter);
        }
        else
        {
            AdRegistration.addCustomAttribute("impDepth", "0");
        }

        // Elapsed time since launch divided by 1000 and truncated, e.g. 61500 becomes "61";
        // skipped entirely when no launch timestamp is recorded.
        final Long sessDuration = Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.SESSION_LaunchCTimestamp);
        if (sessDuration != null)
        {
            AdRegistration.addCustomAttribute("SessDuration", Long.toString((PlatformHelper.Instance.GetSystemTimestamp() - sessDuration) / 1000));
        }

        DTBAdRequest loader = new DTBAdRequest();
        // Video uses the dimensions chosen in the constructor, while a display interstitial is
        // described by its slot id alone.
        if (_isVideo)
        {
            loader.setSizes(new DTBAdSize.DTBVideo(_videoWidth, _videoHeight, _slotUUID));
        }
        else
        {
            loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(_slotUUID));
        }

        PinkiePie.DianePie();
    }

    @Override
    protected void InternalSetKeywords(final String keywordsName)
    {

    }

    @Override
    protected void InternalOnMediatorAdLoaded()
    {

    }

    @Override
    protected void InternalOnMediatorAdLoadFailed(final String error)
    {

    }

    @Override
    public final void onFailure(AdError adError)
    {
        // Only the first result of either kind is forwarded.
        if (_firstRequest)
        {
            _firstRequest = false;
            // Pass the error on to the MAX interstitial.
            MaxInterstitialAd interstitialAd = _maxInterstitialReference.GetInterstitialAd();
            // The error travels to the MAX interstitial as a local extra parameter, under a
            // different key from the success response.
            interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
            PinkiePie.DianePie();
        }
    }

    @Override
    public final void onSuccess(DTBAdResponse dtbAdResponse)
    {
        if (_firstRequest)
        {
            _firstRequest = false;
            // Pass the response on to the MAX interstitial.
            MaxInterstitialAd interstitialAd = _maxInterstitialReference.GetInterstitialAd();
            interstitialAd.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
            PinkiePie.DianePie();
        }
    }
}
