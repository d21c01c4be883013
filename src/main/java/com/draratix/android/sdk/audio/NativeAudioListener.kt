package com.draratix.android.sdk.audio

import android.media.AudioManager
import android.provider.Settings
import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.core.js.JsEngineImpl
import java.lang.ref.WeakReference

/** Listener for handling native calls for information about the sessions audio */
class NativeAudioListener(jsEngine: JsEngine, audioManager: AudioSessionOwner) :
    AudioListener {
    /**
     * Held weakly so registration with the JS engine does not keep the session owner alive; once
     * it is collected, every getter returns its default.
     */
    private val audioManagerRef: WeakReference<AudioSessionOwner> = WeakReference(audioManager)

    /**
     * Exposed to scripts as "HYPRNativeAudioListener". The cast throws if the engine is not a
     * JsEngineImpl.
     */
    init {
        (jsEngine as JsEngineImpl).register("HYPRNativeAudioListener", this)
    }

    /** Whether or not the devices music audio is currently muted. */
    override fun getIsMuted(): Boolean =
        audioManagerRef.get()?.volumeController?.value?.isMuted() ?: false

    /** The current volume of the device. Must be a normalized value between 0 and 1. */
    override fun getVolume(): Double {
        return audioManagerRef.get()?.let {
            val volumeController = it.volumeController.value
            // Normalizes to 0..1. For example, volume 7 of a maximum of 15 gives about 0.467.
            volumeController.currentVolume().toDouble() / volumeController.maxVolume()
        } ?: 0.0
    }

    /**
     * The category of audio currently detected, or "Unknown" if there is no audio manager.
     */
    override fun getAudioCategory(): String {
        val audioManager = audioManagerRef.get()
        return if (audioManager != null) {
            when (audioManager.volumeController.value.streamType) {
                AudioManager.STREAM_MUSIC -> "STREAM_MUSIC"
                else -> "Unknown"
            }
        } else "Unknown"
    }

    override fun startAudioSession(): String? {
        audioManagerRef.get()
        return null
    }

    /** Register or unregister for callbacks on audio events */
    override fun setActive(active: Boolean, timeoutMillis: Long) {
        audioManagerRef.get().let {
            if (active) {
                // The volume controller is the content observer, watching Settings.System and its
                // descendants.
                it?.context?.contentResolver?.registerContentObserver(
                    Settings.System.CONTENT_URI, true,
                    it.volumeController.value
                )
            } else {
                // Unregisters the same controller instance that setActive(true) registered.
                it?.context?.contentResolver?.unregisterContentObserver(it.volumeController.value)
            }
        }
    }
}
