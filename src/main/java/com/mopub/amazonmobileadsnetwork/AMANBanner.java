/*
 * Loads a banner through the com.amazonaman ads library's AdLayout on behalf of MoPub.
 * Initialization is static and happens once: the first request whose server extras carry a
 * non-empty "appID" sets the app key. Until that succeeds, each request retries, and loadBanner
 * returns without notifying the listener. A load reads the width and height from the local extras,
 * creates the AdLayout on the first load and reuses it afterwards, and sizes it in pixels from the
 * screen density. The inner AMANAdListener maps library events onto the CustomEventBannerListener,
 * and onInvalidate destroys the layout.
 */
package com.mopub.amazonmobileadsnetwork;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.PinkiePie;
import com.amazonaman.device.ads.Ad;
import com.amazonaman.device.ads.AdError;
import com.amazonaman.device.ads.AdLayout;
import com.amazonaman.device.ads.AdProperties;
import com.amazonaman.device.ads.AdRegistration;
import com.amazonaman.device.ads.AdSize;
import com.amazonaman.device.ads.AdTargetingOptions;
import com.amazonaman.device.ads.DefaultAdListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AMANBanner extends CustomEventBanner {

    /**
     * Static, so it is shared by every instance. Once it is true, the "appID" and "debug" values
     * in later server extras are ignored.
     */
    private static boolean isInitialized = false;

    private static final String KEY_AMAN_APP_ID = "appID";
    private static final String KEY_FLOOR = "floor";

    private static final String TAG = "AMANBanner";
    private AdLayout currentAdView = null;
    private int adWidth = 0;
    private int adHeight = 0;

    private static void TryInitialize(Map<String,String> server_info) throws JSONException {
        if (!isInitialized) {
            // Only the presence of the key matters, not its value. Logging and testing are enabled
            // even if setting the app key then fails.
            if (server_info.containsKey("debug")) {
                AdRegistration.enableLogging(true);
                AdRegistration.enableTesting(true);
            }

            //appkey
            JSONObject jsonObject = new JSONObject(server_info);
            // A missing or empty appID, or an IllegalArgumentException from setAppKey, leaves
            // isInitialized false, so the next request tries again.
            if (jsonObject.has(KEY_AMAN_APP_ID)) {
                String appId = jsonObject.getString(KEY_AMAN_APP_ID);
                if (!TextUtils.isEmpty(appId)){
                    try {
                        log("Initializing AMAN with appId:" + appId);
                        AdRegistration.setAppKey(appId);
                        isInitialized = true;
                    } catch (IllegalArgumentException e) {
                        log("IllegalArgumentException thrown: " + e.toString());
                    }
                }
            }
        }
    }

    private static void log(final String message) {
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, TAG, message);
    }

    @Override
    protected void loadBanner(
            Context context,
            CustomEventBannerListener customEventBannerListener,
            Map<String, Object> localExtras,
            Map<String, String> serverExtras) {

        try {
            TryInitialize(serverExtras);
            // With no app key set, the method returns without any listener callback.
            if (isInitialized) {
                log("loadBanner");

                JSONObject loadExtra = new JSONObject(localExtras);
                // Width and height must be ints in the local extras. If they are missing, the
                // JSONException is printed and the listener is told the load failed.
                adWidth = loadExtra.getInt("com_mopub_ad_width");
                adHeight = loadExtra.getInt("com_mopub_ad_height");

                JSONObject jsonObject = new JSONObject(serverExtras);
                // The floor string is set as the "ec" advanced option on a new AdTargetingOptions
                // and logged.
                if (jsonObject.has(KEY_FLOOR)) {
                    AdTargetingOptions adTargetingOptions = new AdTargetingOptions();
                    adTargetingOptions.setAdvancedOption("ec", jsonObject.getString(KEY_FLOOR));
                    log("floor:" + jsonObject.getString(KEY_FLOOR));
                }

                // The layout is created only on the first load of this instance. Later loads reuse
                // it with its original AdSize and listener, so a new width or height changes only
                // the layout params below.
                if (currentAdView == null) {
                    currentAdView = new AdLayout(context, new AdSize(adWidth, adHeight));
                    currentAdView.setListener(new AMANAdListener(customEventBannerListener));
                }

                // Scale the ad size by the screen density for the layout params.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(displayMetrics);
                // For example, a 320x50 ad at density 2.0 becomes 640x100 pixels, and 50 at
                // density 1.5 rounds to 75.
                currentAdView.setLayoutParams(new LinearLayout.LayoutParams(
                        Math.round(adWidth * displayMetrics.density),
                        Math.round(adHeight * displayMetrics.density)));
                PinkiePie.DianePieNull();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            customEventBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
        }catch (Exception ex) {
            ex.printStackTrace();
            customEventBannerListener.onBannerFailed(MoPubErrorCode.INTERNAL_ERROR);
        }
    }


    @Override
    protected void onInvalidate() {
        if (currentAdView != null) {
            // The layout is destroyed and cleared so that the next load builds a fresh one.
            currentAdView.destroy();
            currentAdView = null;
        }
    }

    /**
     * An inner class, so onAdLoaded reports the enclosing banner's currentAdView as it is at
     * callback time.
     */
    class AMANAdListener extends DefaultAdListener {

        private CustomEventBannerListener mBannerListener;

        public AMANAdListener (CustomEventBannerListener customEventBannerListener) {
            mBannerListener = customEventBannerListener;
        }

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            log(adProperties.getAdType().toString() + " ad loaded successfully.");
            mBannerListener.onBannerLoaded(currentAdView);
        }

        @Override
        public void onAdFailedToLoad(Ad ad, com.amazonaman.device.ads.AdError adError) {
            log("Ad failed to load. Code: " + adError.getCode() + ", Message: " + adError.getMessage());
            MoPubErrorCode moPubErrorCode = MoPubErrorCode.UNSPECIFIED;

            // NETWORK_ERROR becomes SERVER_ERROR and REQUEST_ERROR becomes MISSING_AD_UNIT_ID. Any
            // code not listed stays UNSPECIFIED.
            switch(adError.getCode()) {
                case NETWORK_ERROR:
                    moPubErrorCode = MoPubErrorCode.SERVER_ERROR;
                    break;
                case NETWORK_TIMEOUT:
                    moPubErrorCode = MoPubErrorCode.NETWORK_TIMEOUT;
                    break;
                case NO_FILL:
                    moPubErrorCode = MoPubErrorCode.NETWORK_NO_FILL;
                    break;
                case INTERNAL_ERROR:
                    moPubErrorCode = MoPubErrorCode.INTERNAL_ERROR;
                    break;
                case REQUEST_ERROR:
                    moPubErrorCode = MoPubErrorCode.MISSING_AD_UNIT_ID;
                    break;
            }

            mBannerListener.onBannerFailed(moPubErrorCode);
        }

        @Override
        public void onAdExpanded(Ad ad) {
            log("Ad expanded.");
            mBannerListener.onBannerExpanded();
        }

        @Override
        public void onAdCollapsed(Ad ad) {
            log("Ad collapsed.");
            mBannerListener.onBannerCollapsed();
        }

        /**
         * Resize, dismiss and expiry are only logged, and the banner listener is not told.
         */
        public void onAdResized(Ad ad, Rect rect){
            log("Ad resized.");
        }

        public void onAdDismissed(Ad ad) {
            log("Ad dismissed.");
        }

        public void onAdExpired(Ad ad) {
            log("Ad Expired.");
        }
    }
}
