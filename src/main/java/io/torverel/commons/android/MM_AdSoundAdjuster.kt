package io.torverel.commons.android

import android.content.Context
import android.media.AudioManager

/**
 * An Ad Sound Adjuster singleton, be sure to call the appropriate methods before and after you show your Ads.
 */
internal class MM_AdSoundAdjuster private constructor(context: Context) {
    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * Holds 0 until setMuted runs, so calling restoreSettings first silences the music stream.
     */
    private var originalVolume = 0

    /**
     * Restores the original music stream volume.
     */
    fun restoreSettings() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0)
    }

    /**
     * Mutes the music stream, to be used prior calling the Ad SDK to show an Ad.
     */
    fun setMuted() {
        // Read before muting so restoreSettings can return to it; two setMuted calls in a row
        // store 0.
        originalVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            0, 0
        )
    }

    companion object {
        private var instance: MM_AdSoundAdjuster? = null

        /**
         * Retrieves the instance for MM_AdSoundAdjuster.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): MM_AdSoundAdjuster {
            if (instance == null) {
                // Uses the application context, since the instance lives for the whole process.
                instance = MM_AdSoundAdjuster(context.applicationContext)
            }
            return instance!!
        }
    }
}
