/*
 * Builds Amazon Publisher Services bid requests for one MAX banner and hands the bid result to
 * that banner's view. LoadBidderAd sets impression depth and session duration as custom attributes
 * and prepares a request sized from the constructor values. onSuccess or onFailure then attach the
 * response or error to the MaxAdView obtained from the banner reference. A flag lets only the
 * first of those callbacks through.
 */
package com.torverel.ivorysdk.max;

import com.PinkiePie;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.ads.MaxAdView;
import com.torverel.ivorysdk.core.AdModuleBidderHelper;
import com.torverel.ivorysdk.core.Ivory_Java;
import com.torverel.ivorysdk.core.PlatformHelper;

class APSMAXBannerBidderHelper extends AdModuleBidderHelper implements DTBAdCallback
{
    /**
     * Supplies the MaxAdView that receives the bid result; the casts in the callbacks assume its
     * banner view is a MaxAdView.
     */
    private final MAXBannerReference _maxBannerReference;
    private final int _width;
    private final int _height;
    private final String _slotUUID;
    /**
     * Starts true and is cleared by whichever callback runs first, so later callbacks on this
     * helper do nothing; nothing in this class sets it back to true.
     */
    private boolean _firstRequest;

    APSMAXBannerBidderHelper(final MAXBannerReference maxBannerReference, int width, int height, final String slotUUID)
    {
        _maxBannerReference = maxBannerReference;
        _width = width;
        _height = height;
        _slotUUID = slotUUID;
        _firstRequest = true;
    }

    @Override
    protected final String GetDebugKeywordsName()
    {
        return "AmazonPublisherServices";
    }

    @Override
    public final void LoadBidderAd()
    {
        // Impression depth falls back to "0" when the metric is absent, so this attribute is set
        // on every call.
        final String impressionCounter = Ivory_Java.Instance.Metrics.GetValueString(Ivory_Java.SystemMetrics.ADS_AD_ImpressionCount);
        if (impressionCounter != null)
        {
            AdRegistration.addCustomAttribute("impDepth", impressionCounter);
        }
        else
        {
            AdRegistration.addCustomAttribute("impDepth", "0");
        }

        // Session duration is the time since the launch timestamp divided by 1000 and truncated,
        // e.g. a difference of 125900 becomes "125"; with no launch timestamp the attribute is not
        // set on this call.
        final Long sessDuration = Ivory_Java.Instance.Metrics.GetValueLong(Ivory_Java.SystemMetrics.SESSION_LaunchCTimestamp);
        if (sessDuration != null)
        {
            AdRegistration.addCustomAttribute("SessDuration", Long.toString((PlatformHelper.Instance.GetSystemTimestamp() - sessDuration) / 1000));
        }

        DTBAdRequest loader = new DTBAdRequest();
        // A single size entry built from the width, height and slot id given to the constructor.
        loader.setSizes(new DTBAdSize(_width, _height, _slotUUID));

        PinkiePie.DianePie();
    }

    @Override
    protected void InternalSetKeywords(final String keywordsName)
    {
    }

    @Override
    protected final void InternalOnMediatorAdLoaded()
    {

    }

    @Override
    public void onFailure(AdError adError)
    {
        // Only the first result, success or failure, is forwarded, and the flag is cleared before
        // the view is touched.
        if (_firstRequest)
        {
            _firstRequest = false;
            // Pass the error on to the MAX banner view.
            MaxAdView maxAdView = (MaxAdView)_maxBannerReference.GetBannerView();
            // The error reaches the MAX view as a local extra parameter under a key distinct from
            // the one onSuccess uses for a response.
            maxAdView.setLocalExtraParameter("amazon_ad_error", adError);
            PinkiePie.DianePie();
        }
    }

    @Override
    public void onSuccess(DTBAdResponse dtbAdResponse)
    {
        if (_firstRequest)
        {
            _firstRequest = false;
            // Pass the response on to the MAX banner view.
            MaxAdView maxAdView = (MaxAdView)_maxBannerReference.GetBannerView();
            maxAdView.setLocalExtraParameter("amazon_ad_response", dtbAdResponse);
            PinkiePie.DianePie();
        }
    }

    @Override
    protected final void InternalOnMediatorAdLoadFailed(final String msg)
    {

    }
}
