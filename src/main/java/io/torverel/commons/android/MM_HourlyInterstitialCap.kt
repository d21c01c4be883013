package io.torverel.commons.android

import android.content.Context
import android.content.SharedPreferences

import java.util.concurrent.TimeUnit

/**
 * MM interstitial counter, tracking interstitial impressions.
 */
class MM_HourlyInterstitialCap private constructor(context: Context) {
    companion object {
        private const val PREFS_NAME = "hourlyInterstitialCap"
        private const val LAST_INTERSTITIALS_TIMESTAMP = "lastInterstitialsTimestamp"

        /**
         * Volatile modifier is necessary if Singleton is accessed from multiple Threads.
         */
        @Volatile
        private var instance: MM_HourlyInterstitialCap? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MM_HourlyInterstitialCap {
            if (instance == null) {
                instance = MM_HourlyInterstitialCap(context.applicationContext)
            }
            return instance!!
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Int.MAX_VALUE leaves interstitials uncapped until setUp is called.
     */
    private var hourlyCap = Int.MAX_VALUE  // Default hourly cap is INT_MAX

    /**
     * Stored as a string set: equal timestamps collapse into one entry, order is lost, and
     * unparseable entries are skipped.
     */
    private val lastInterstitialTimestamps: MutableList<Long>?
        get() = prefs.getStringSet(LAST_INTERSTITIALS_TIMESTAMP, emptySet())
            ?.mapNotNull(String::toLongOrNull)
            ?.toMutableList()

    private fun setLastInterstitialTimestamps(timestamps: List<Long>?) {
        prefs.edit().putStringSet(
            LAST_INTERSTITIALS_TIMESTAMP,
            timestamps?.map { it.toString() }?.toSet() ?: emptySet()
        ).apply()
    }

    private fun isLastHour(timestamp: Long, nowMs: Long): Boolean {
        // A timestamp later than nowMs gives a negative difference and still counts as within the
        // hour.
        return nowMs - timestamp < TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Configure the hourly cap.
     * @param hourlyCap hourly cap.
     */
    fun setUp(hourlyCap: Int) {
        // A cap of zero or below makes canDisplayInterstitial always return false.
        this.hourlyCap = hourlyCap
    }

    /**
     * Checks if the interstitial can be displayed (based on hourly cap).
     * @param nowMs indicates the current timestamp / time.
     * @return true if the interstitial can be displayed, false otherwise.
     */
    @JvmOverloads
    fun canDisplayInterstitial(nowMs: Long = System.currentTimeMillis()): Boolean {
        val lastInterstitials = lastInterstitialTimestamps ?: mutableListOf()

        // Fewer stored interstitials than the cap: no need to check the timestamps.
        if (lastInterstitials.size < hourlyCap) {
            return true
        }

        // Find how many interstitials were shown in last hour.
        val interstitialsInLastHour = lastInterstitials.count {
            isLastHour(it, nowMs)
        }

        return interstitialsInLastHour < hourlyCap
    }

    /**
     * Indicates the interstitial was shown at [nowMs].
     * @param nowMs indicates the current timestamp / time.
     */
    @JvmOverloads
    fun onInterstitialDisplayed(nowMs: Long = System.currentTimeMillis()) {
        val lastInterstitials = lastInterstitialTimestamps ?: mutableListOf()

        // Once the list reaches hourlyCap, each new impression replaces the oldest, e.g. cap 3
        // with [10, 20, 30] becomes [20, 30, 40] at 40.
        if (lastInterstitials.size >= hourlyCap) {
            // Drop the oldest timestamp to keep the stored list bounded.
            lastInterstitials.minOrNull()?.let { lastInterstitials.remove(it) }
        }

        lastInterstitials.add(nowMs)
        // apply writes to disk asynchronously, but the in-memory prefs update at once, so the next
        // read sees the new list.
        setLastInterstitialTimestamps(lastInterstitials)
    }
}
