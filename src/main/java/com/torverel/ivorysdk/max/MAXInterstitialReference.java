/*
 * Wraps one MaxInterstitialAd, registers itself as its listener and relays each ad event to the
 * bridge helper. A failed load schedules a reload on the main thread with growing delays tracked
 * by retryAttempt, and a successful load resets the count. Closing the ad and failing to display
 * it both report will-hide then hidden, and then ask the helper to reload at once.
 */
package com.torverel.ivorysdk.max;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.torverel.ivorysdk.core.PlatformHelper;

import java.util.concurrent.TimeUnit;

class MAXInterstitialReference implements MaxAdListener
{
    private final MAXAdModuleBridgeHelper _maxAdModuleBridgeHelper;
    private final MaxInterstitialAd _interstitialAd;
    /**
     * Number of consecutive load failures since the last successful load; it sets the backoff
     * delay.
     */
    private int retryAttempt;

    MAXInterstitialReference(final MaxInterstitialAd interstitialAd,
                             final MAXAdModuleBridgeHelper maxAdModuleBridgeHelper) {
        _maxAdModuleBridgeHelper = maxAdModuleBridgeHelper;
        _interstitialAd = interstitialAd;
        _interstitialAd.setListener(this);

        retryAttempt = 0;
    }

    public MaxInterstitialAd GetInterstitialAd()
    {
        return _interstitialAd;
    }

    @Override
    public void onAdLoaded(final MaxAd ad)
    {
        // Reset retry attempt
        retryAttempt = 0;
        _maxAdModuleBridgeHelper.OnInterstitialLoaded(this);
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        _maxAdModuleBridgeHelper.OnInterstitialLoadFailed(this, error.getMessage());

        // Exponential backoff, capped at 2^6 seconds
        retryAttempt++;
        // The delay is 2 to the power of the attempt count capped at 6: attempt 1 waits 2 s,
        // attempt 3 waits 8 s, and attempt 6 and later wait 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        // Posted to the main looper, so the reload runs on the main thread after the delay
        // whatever thread delivered this callback.
        new Handler(Looper.getMainLooper()).postDelayed(() -> _maxAdModuleBridgeHelper.ReloadInterstitial(this), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
        PlatformHelper.Instance.LogErrorNative(error.getMessage());
        _maxAdModuleBridgeHelper.OnInterstitialWillHide(this);
        _maxAdModuleBridgeHelper.OnInterstitialHidden(this);
        // Unlike a load failure, a display failure reloads immediately with no backoff and leaves
        // retryAttempt unchanged.
        _maxAdModuleBridgeHelper.ReloadInterstitial(this);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnInterstitialWillShow(this);
        _maxAdModuleBridgeHelper.OnInterstitialShown(this);
    }

    @Override
    public void onAdClicked(final MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnInterstitialClicked(this);
    }

    @Override
    public void onAdHidden(MaxAd maxAd)
    {
        _maxAdModuleBridgeHelper.OnInterstitialWillHide(this);
        _maxAdModuleBridgeHelper.OnInterstitialHidden(this);
        _maxAdModuleBridgeHelper.ReloadInterstitial(this);
    }
}
