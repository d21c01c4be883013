/*
 * Exposes one boolean setting backed by the injected SharedPreferences; it reads as false until
 * set, and writes are saved asynchronously via apply.
 */
package com.zalmevik.piclabapp.provider

import android.content.SharedPreferences

class PreferencesProvider(private val prefs: SharedPreferences) {
	var useStagingStickers
		get() = prefs.getBoolean(USE_STAGING_STICKERS, false)
		set(value) = prefs.edit().putBoolean(USE_STAGING_STICKERS, value).apply()


	companion object {
		private const val USE_STAGING_STICKERS = "useStagingStickers"
	}
}
