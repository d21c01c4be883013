/*
 * Wraps one MaxRewardedAd, registers itself as its listener and relays load, show, click, hide and
 * reward events to the bridge helper. Show and hide are each sent as a pair, will-show then shown
 * and will-hide then hidden. Unlike the interstitial wrapper, nothing here schedules a reload
 * after a failure or after the ad closes. A reward is turned into a small JSON string before it is
 * passed on.
 */
package com.torverel.ivorysdk.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.torverel.ivorysdk.core.PlatformHelper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

class MAXRewardedAdReference implements MaxRewardedAdListener
{
    private final MAXAdModuleBridgeHelper _maxAdModuleBridgeHelper;
    private final MaxRewardedAd _rewardedAd;

    MAXRewardedAdReference(final MaxRewardedAd rewardedAd,
                           final MAXAdModuleBridgeHelper maxAdModuleBridgeHelper) {
        _maxAdModuleBridgeHelper = maxAdModuleBridgeHelper;
        _rewardedAd = rewardedAd;
        _rewardedAd.setListener(this);
    }

    public MaxRewardedAd GetRewardedAd()
    {
        return _rewardedAd;
    }

    @Override
    public void onAdLoaded(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnRewardedVideoLoaded(this);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {
        _maxAdModuleBridgeHelper.OnRewardedVideoLoadFailed(this, error.getMessage());
    }

    @Override
    public void onAdDisplayed(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnRewardedVideoWillShow(this);
        _maxAdModuleBridgeHelper.OnRewardedVideoShown(this);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {
        // A failed display is reported with the same will-hide and hidden sequence as a normal
        // dismissal, so the helper sees the ad close either way.
        PlatformHelper.Instance.LogErrorNative(error.getMessage());
        _maxAdModuleBridgeHelper.OnRewardedVideoWillHide(this);
        _maxAdModuleBridgeHelper.OnRewardedVideoHidden(this);
    }

    @Override
    public void onAdClicked(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnRewardedVideoClicked(this);
    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        _maxAdModuleBridgeHelper.OnRewardedVideoWillHide(this);
        _maxAdModuleBridgeHelper.OnRewardedVideoHidden(this);
    }

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward)
    {
        // The reward becomes a JSON object with currency_type taken from the reward label and
        // amount from the reward amount, e.g. {"currency_type":"coins","amount":50}.
        final JSONObject rewardInfo = new JSONObject();
        try
        {
            rewardInfo.put("currency_type", reward.getLabel());
            rewardInfo.put("amount", reward.getAmount());
        }
        catch (final JSONException exception)
        {
            // If a put fails the exception is only logged, and the fields added so far are still
            // sent, so the helper may get a partial or empty object such as {}.
            PlatformHelper.Instance.LogErrorNative(exception.getMessage() + " " + Arrays.toString(exception.getStackTrace()));
        }

        _maxAdModuleBridgeHelper.OnRewardedVideoRewarded(this, rewardInfo.toString());
    }
}
