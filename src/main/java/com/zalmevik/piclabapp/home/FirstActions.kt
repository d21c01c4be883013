package com.zalmevik.piclabapp.home

import android.content.SharedPreferences

class FirstActions(private val prefs: SharedPreferences) {
    /**
     * Method used to track if the user has picked their first image
     */
    fun isFirstPick(): Boolean {
        // Returns false once setImagePicked has been called
        return !prefs.getBoolean(IMAGE_PICKED, false)
    }

    fun setImagePicked() {
        // apply() saves in the background but updates memory at once, so isFirstPick turns false
        // immediately.
        prefs.edit().putBoolean(IMAGE_PICKED, true).apply()
    }

    companion object {
        private const val IMAGE_PICKED = "imagePicked"
    }
}
