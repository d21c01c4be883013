/*
 * Decides when to show the subscription interstitial. It persists three values in
 * SharedPreferences: a first-launch flag, a running count of image edits, and the edit count at
 * which the last interstitial was shown. Callers bump the count with onImageEdited and ask
 * shouldDisplayPrompt or shouldDisplayInterstitialFirstAppLaunch. After showing, they call
 * onInterstitialDisplayed or interstitialDisplayedFirstAppLaunch so that later checks move on.
 * Each setter writes through with apply(), which commits in the background.
 */
package com.zalmevik.piclabapp.shop.interstitial

import android.content.SharedPreferences
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity

class SubscriptionInterstitialManager(private val prefs: SharedPreferences) {

    companion object {
        const val DISPLAYED_ON_FIRST_LAUNCH = "interstitialDisplayedFirstLaunch"
        const val LAST_INTERSTITIAL = "lastInterstitial"
        const val CURRENT_EDIT = "currentEdit"
    }

    private var interstitialDisplayedFirstLaunch: Boolean
        get() = prefs.getBoolean(DISPLAYED_ON_FIRST_LAUNCH, false)
        set(value) {
            prefs.edit().putBoolean(DISPLAYED_ON_FIRST_LAUNCH, value).apply()
        }

    /**
     * -1 means no interstitial has been recorded yet.
     */
    private var lastInterstitial: Int
        get() = prefs.getInt(LAST_INTERSTITIAL, -1)
        set(value) { prefs.edit().putInt(LAST_INTERSTITIAL, value).apply() }

    private var currentEdit: Int
        get() = prefs.getInt(CURRENT_EDIT, 0)
        set(value) { prefs.edit().putInt(CURRENT_EDIT, value).apply() }

    /**
     * Examples: nothing recorded gives 5; shown at edit 5 gives 10; shown at edit 12 gives 17.
     */
    private val nextInterstitial
        get() = when (lastInterstitial) {
            -1 -> 5
            else -> lastInterstitial + 5
        }

    fun interstitialDisplayedFirstAppLaunch() {
        interstitialDisplayedFirstLaunch = true
    }

    fun onImageEdited() {
        // Reads the stored count and writes it back plus one.
        currentEdit++
    }

    fun onInterstitialDisplayed() {
        // Moves the next due point five edits past now; for example, shown at edit 5 makes
        // nextInterstitial 10.
        lastInterstitial = currentEdit
    }

    /**
     * Unlike shouldDisplayPrompt, this also excludes Play Pass users and ignores the edit count.
     */
    fun shouldDisplayInterstitialFirstAppLaunch(activity: BaseInAppBillingActivity) : Boolean {
        return !activity.isSubscriber
                && !activity.isPlayPass
                && activity.hasUnlockedEverything.not()
                && interstitialDisplayedFirstLaunch.not()
    }

    /**
     * Returns true when
     *    - currentEdit equals the next interstitial (5 if none was shown yet, otherwise lastInterstitial + 5)
     *    - User is not subscribed and hasn't unlocked everything
     *
     * @param activity The [BaseInAppBillingActivity]
     * @return true when showing the interstitial.
     */
    fun shouldDisplayPrompt(activity: BaseInAppBillingActivity): Boolean {
        val notSubscriber = activity.isSubscriber.not()
        val notLifetime = activity.hasUnlockedEverything.not()
        // This is an exact match, so with lastInterstitial unchanged the result is false for every
        // edit count past nextInterstitial.
        val conditionsMet = (nextInterstitial == currentEdit)
        return notSubscriber && notLifetime && conditionsMet
    }
}
