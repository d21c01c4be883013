/*
 * Listens to a MaxAdView and forwards its load, click and modal show and hide events to the bridge
 * helper, passing itself so the helper knows which banner fired. The constructor registers this
 * object as the view's listener, so the view can only report events here once it has run. Expand
 * and collapse events are ignored, and display failures are only logged.
 */
package com.torverel.ivorysdk.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.torverel.ivorysdk.core.BannerReference;
import com.torverel.ivorysdk.core.PlatformHelper;

class MAXBannerReference extends BannerReference implements MaxAdViewAdListener
{
    private final MAXAdModuleBridgeHelper _maxAdModuleBridgeHelper;

    MAXBannerReference(final MaxAdView maxAdView, final MAXAdModuleBridgeHelper maxAdModuleBridgeHelper) {
        super(maxAdView);
        maxAdView.setListener(this);
        _maxAdModuleBridgeHelper = maxAdModuleBridgeHelper;
    }

    @Override
    public void onAdExpanded(MaxAd ad)
    {

    }

    @Override
    public void onAdCollapsed(MaxAd ad)
    {

    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnBannerLoaded(this);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        // Only the error message text reaches the helper; the ad unit id is dropped.
        _maxAdModuleBridgeHelper.OnBannerLoadFailed(this, error.getMessage());
    }

    @Override
    public void onAdClicked(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnBannerModalClicked(this);
    }

    @Override
    public void onAdDisplayed(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnBannerModalShown(this);
    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnBannerModalHidden(this);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError)
    {
        PlatformHelper.Instance.LogErrorNative(maxError.getMessage());
    }
}
