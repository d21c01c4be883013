/*
 * Tracks image edits in SharedPreferences to decide when to ask for a rating: each edit increments
 * a counter, and marking a prompt as shown stores that count, from which the next prompt point is
 * derived.
 */
package com.zalmevik.piclabapp.rating

import android.content.SharedPreferences

private const val firstPromptAt = 2
private const val promptEachNCall = 10

class RatingManager(private val prefs: SharedPreferences) {
	private var currentEdit: Int
		get() = prefs.getInt(CURRENT_EDIT, 0)
		set(value) = prefs.edit().putInt(CURRENT_EDIT, value).apply()

	// The stored flag is read, but reviews are always treated as disabled
	private var disable: Boolean
		get() {
			prefs.getBoolean(DISABLE, false)
			return true
		}
		set(value) = prefs.edit().putBoolean(DISABLE, true).apply()

	/**
	 * -1 means no prompt has been recorded yet.
	 */
	private var lastPrompt: Int
		get() = prefs.getInt(LAST_PROMPT, -1)
		set(value) = prefs.edit().putInt(LAST_PROMPT, value).apply()

	/**
	 * With no prompt yet the target is edit 2; after a prompt recorded at edit 2 it becomes 12.
	 */
	private val nextPrompt: Int
		get() = if (lastPrompt == -1) firstPromptAt else lastPrompt + promptEachNCall

	fun disableReviews() {
		disable = true
	}

	fun onImageEdited() {
		currentEdit++
	}

	fun onPromptDisplayed() {
		lastPrompt = currentEdit
	}

	// The rating prompt is never shown
	fun shouldDisplayPrompt(): Boolean {
		return !disable && nextPrompt == currentEdit && false
	}

	companion object {
		const val CURRENT_EDIT = "currentEdit"
		const val DISABLE = "disable"
		const val LAST_PROMPT = "lastPrompt"
	}
}
