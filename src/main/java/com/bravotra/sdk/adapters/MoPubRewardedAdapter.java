/*
 * Bridges a MoPub rewarded-video request to a BravotraSDK interstitial and reports every outcome
 * back through MoPubRewardedVideoManager. MoPub calls checkAndInitializeSdk and then
 * loadWithSdkInitialized, which rejects old API levels, a missing activity and a missing "invh"
 * server extra, copies targeting values from the local extras into BravotraSDK setters, and then
 * creates the interstitial with a listener. The rewardedAd field is the shared state: the listener
 * forwards events only while it is non-null, hasVideoAvailable reports whether it is non-null, and
 * onInvalidate releases and clears it. Each failure during setup ends in a load-failure report, so
 * MoPub always hears back from an attempt that fails before the ad object exists.
 */
package com.bravotra.sdk.adapters;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.PinkiePie;
import com.bravotra.android.BravotraSDK;
import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.CustomEventRewardedVideo;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import java.util.Map;

/**
 * Bridges MoPub rewarded-video requests to a BravotraSDK interstitial. Every outcome is reported to
 * MoPubRewardedVideoManager under this class and the "Bravotra" network id.
 */
public class MoPubRewardedAdapter extends CustomEventRewardedVideo
{
    /**
     * Used as the tag for every log line here and also passed to MoPubUtils.setAdReport.
     */
    static final String TAG = "BravotraSDK";
    static final String REWARDED_FACILITY = "MoPubRewardedAdapter";
    static final String BRAVOTRA_NETWORK_ID = "Bravotra";

    /**
     * Holds the string form of the "mopub-intent-ad-report" local extra. It is overwritten only
     * when that key is present and non-null, so otherwise it keeps its value from an earlier load.
     */
    String extra = "";
    /**
     * Starts as the application context in checkAndInitializeSdk and is then replaced by the
     * activity in loadWithSdkInitialized. The activity is what createInterstitial receives.
     */
    Context context;

    /**
     * Every setup error and every SDK load error reaches MoPub through this method as
     * onRewardedVideoLoadFailure.
     */
    private void tryReportError(MoPubErrorCode error)
    {
        Log.e(TAG, "BravoTra MoPub Adapter >> error " + error.toString());
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID, error);
    }

    String invh;
    /**
     * Null until createInterstitial returns and null again after onInvalidate. Each listener
     * callback checks it, so events that arrive after invalidation are not forwarded.
     */
    protected BravotraSDK.MFXInterstitial rewardedAd = null;

    @Override
    protected boolean checkAndInitializeSdk(@NonNull Activity launcherActivity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception
    {
        // Always returns true. No check of the SDK state is made here.
        context = launcherActivity.getApplicationContext();
        BravotraSDK.init(context);
        return true;
    }

    @Override
    protected void loadWithSdkInitialized(@NonNull Activity activity, @NonNull Map<String, Object> localExtras, @NonNull Map<String, String> serverExtras) throws Exception
    {
        Log.i(TAG, "BravoTra MoPub Adapter >> loadRewarded");

        try
        {
            @Nullable Activity _activity = null;

            if (activity != null)
                _activity = activity;

            // Below KitKat (API 19) the request is reported as NETWORK_NO_FILL rather than as a
            // configuration error, and nothing else is set up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            {
                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID, MoPubErrorCode.NETWORK_NO_FILL);
                return;
            }

            if (_activity == null)
            {
                tryReportError(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return;
            }

            // Initializes again with the activity, which replaces the application context stored
            // earlier.
            BravotraSDK.init(_activity);
            context = _activity;

            // A null map, a missing key or an empty string all fail before any targeting is
            // applied. A key mapped to null throws NullPointerException at isEmpty, and the outer
            // catch reports that the same way.
            if (serverExtras == null || !serverExtras.containsKey("invh") || serverExtras.get("invh").isEmpty())
            {
                tryReportError(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return;
            }
            invh = serverExtras.get("invh");

            if (localExtras.containsKey("mopub-intent-ad-report") && localExtras.get("mopub-intent-ad-report") != null)
                extra = localExtras.get("mopub-intent-ad-report").toString();

            MoPubUtils.handleGDPR(_activity);

            // Each value is cast to String. A value of another type throws ClassCastException,
            // which the outer catch turns into ADAPTER_CONFIGURATION_ERROR.
            if (localExtras != null)
            {
                if (localExtras.containsKey("demo_age"))
                    BravotraSDK.setDemoAge((String) localExtras.get("demo_age"));

                if (localExtras.containsKey("demo_gender"))
                    BravotraSDK.setDemoGender((String) localExtras.get("demo_gender"));

                if (localExtras.containsKey("keywords"))
                    BravotraSDK.setDemoKeywords((String) localExtras.get("keywords"));

                if (localExtras.containsKey("location"))
                {
                    // Must be an android.location.Location. A null value throws
                    // NullPointerException at getLatitude and is reported through the outer catch.
                    Location location = (Location) localExtras.get("location");
                    BravotraSDK.setLatitude(location.getLatitude());
                    BravotraSDK.setLongitude(location.getLongitude());
                }
            }

            rewardedAd = BravotraSDK.createInterstitial(context, invh, new BravotraSDK.MFXInterstitialListener()
            {
                @Override
                public void onInterstitialLoadFailed(BravotraSDK.MFXInterstitial ad, String error)
                {
                    // Any SDK load error maps to INTERNAL_ERROR, whatever its message is.
                    tryReportError(MoPubErrorCode.INTERNAL_ERROR);
                }

                @Override
                public void onInterstitialLoaded(BravotraSDK.MFXInterstitial ad)
                {
                    Log.i(TAG, "BravoTra MoPub Adapter >> loaded");
                    if (rewardedAd != null)
                        MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID);
                }

                @Override
                public void onInterstitialShown(BravotraSDK.MFXInterstitial adView)
                {
                    Log.i(TAG, "BravoTra MoPub Adapter >> shown");
                    if (rewardedAd != null)
                        MoPubRewardedVideoManager.onRewardedVideoStarted(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID);
                }

                @Override
                public void onInterstitialFinished(BravotraSDK.MFXInterstitial adView)
                {
                    Log.i(TAG, "BravoTra MoPub Adapter >> finished");
                    if (rewardedAd != null)
                        MoPubRewardedVideoManager.onRewardedVideoCompleted(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID, MoPubReward.success("", 1));
                }

                @Override
                public void onInterstitialClosed(BravotraSDK.MFXInterstitial adView)
                {
                    Log.i(TAG, "BravoTra MoPub Adapter >> closed");
                    if (rewardedAd != null)
                        MoPubRewardedVideoManager.onRewardedVideoClosed(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID);
                }

                @Override
                public void onInterstitialClicked(BravotraSDK.MFXInterstitial ad, String url)
                {
                    Log.i(TAG, "BravoTra MoPub Adapter >> clicked");
                    if (rewardedAd != null)
                        MoPubRewardedVideoManager.onRewardedVideoClicked(MoPubRewardedAdapter.class, BRAVOTRA_NETWORK_ID);
                }
            });

            // set floor price
            if (localExtras != null && localExtras.containsKey("r_floor"))
            {
                // For example, "0.5" sets a floor of 0.5f. "abc" throws NumberFormatException,
                // which is swallowed, and the load continues without a floor. An empty or null
                // string skips the parse.
                String fpString = (String) localExtras.get("r_floor");
                if (fpString != null && fpString.length() > 0)
                {
                    try
                    {
                        float fp = Float.valueOf(fpString);
                        BravotraSDK.setInterstitialFloorPrice(rewardedAd, fp);
                    }
                    catch (NumberFormatException ignored) {}
                }
            }
            // Tags the interstitial with the adapter name "mopub".
            BravotraSDK.setInterstitialAdapterName(rewardedAd, "mopub");
            PinkiePie.DianePie();
            MoPubUtils.setAdReport(TAG, localExtras);
        }
        catch (Exception e)
        {
            // Any exception here, including one thrown after the interstitial was created, is
            // reported as ADAPTER_CONFIGURATION_ERROR.
            Log.i(TAG, "BravoTra MoPub Adapter >> error " + e.getLocalizedMessage());
            tryReportError(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showVideo()
    {
        Log.i(TAG, "BravoTra MoPub Adapter >> showVideo");
        // When no interstitial exists, nothing happens and no event is reported.
        if (rewardedAd != null)
            PinkiePie.DianePie();
    }

    @Override
    protected boolean hasVideoAvailable()
    {
        // Becomes true as soon as createInterstitial returns, and false after onInvalidate.
        return rewardedAd != null;
    }

    @Override
    protected void onInvalidate()
    {
        Log.i(TAG, "BravoTra MoPub Adapter >> onInvalidate");
        if (rewardedAd != null)
        {
            // The field is cleared after release so that later listener callbacks stop forwarding
            // and hasVideoAvailable returns false. A second call does nothing.
            BravotraSDK.releaseInterstitial(rewardedAd);
            rewardedAd = null;
        }
    }

    @Override
    @NonNull
    protected String getAdNetworkId() {
        return BRAVOTRA_NETWORK_ID;
    }

    @Nullable
    @Override
    protected LifecycleListener getLifecycleListener()
    {
        // No lifecycle listener is supplied, so activity lifecycle events are not passed on.
        return null;
    }
}
