package com.cyvevo.talneria;

/**
 * <code>TalneRiaAdListener</code> provides callback methods that can be overridden to handle
 * events related to an {@link TalneRiaInterstitialView} object.
 */
public abstract class TalneRiaAdListener {
    /**
     * Called when the fetch of an ad succeeded.
     */
    public void onAdFetchSucceeded() {}

    /**
     * Call when the fetch of an ad failed.
     * 
     * @param errorCode
     *            specifies the reason for the failure of the fetch.
     */
    public void onAdFetchFailed(TalneRiaErrorCode errorCode) {}

    /**
     * Call when an ad action leads the user to perform an action in a full
     * screen view, such as opening a web browser.
     */
    public void onAdFullScreen() {}

    /**
     * Call when focus returns to the application and the user can interact
     * with it.
     */
    public void onAdClosed() {}

    /**
     * Call when the user clicks on an ad hyperlink.
     */
    public void onAdClicked() {}
}
