/*
 * Subclasses must supply LoadAd, while the two ad-result hooks default to doing nothing.
 */
package com.torverel.ivorysdk.mopub;

import androidx.annotation.NonNull;

abstract class BidderHelper {
    public abstract void LoadAd();

    public void OnAdLoaded() {
        // override me
    }

    public void OnAdLoadFailed(@NonNull final String message) {
        // override me
    }
}
