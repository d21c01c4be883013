/*
 * Keeps two kinds of boolean flags in one private SharedPreferences file: a single email-submitted
 * flag and a do-not-show-again flag for each UI type. Every call reopens the file through
 * getPrefs. Reads default to false when a key was never written. Writes use apply, so they take
 * effect in memory at once and reach disk asynchronously.
 */
package io.torverel.email.collection.util

import android.content.Context
import android.content.SharedPreferences

import io.torverel.email.collection.model.MM_EmailCollectionUiType

internal object Prefs {

    private const val NAME_SPACE = "io.torverel.email.collection"

    private const val KEY_EMAIL_SUBMITTED = "${NAME_SPACE}.KEY_EMAIL_SUBMITTED"

    private const val KEY_DO_NOT_SHOW_AGAIN = "${NAME_SPACE}.KEY_DO_NOT_SHOW_AGAIN"

    /**
     * Appends the type's typeName after an underscore, so each UI type gets its own key and the
     * types' flags stay separate.
     */
    private fun getDoNotShowAgainKey(uiType: MM_EmailCollectionUiType) = "${
        KEY_DO_NOT_SHOW_AGAIN
    }_${uiType.typeName}"

    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("${NAME_SPACE}.prefs", Context.MODE_PRIVATE)

    fun isDoNotShowAgain(context: Context, uiType: MM_EmailCollectionUiType) = getPrefs(context)
        .getBoolean(getDoNotShowAgainKey(uiType), false)

    fun isEmailSubmitted(context: Context) = getPrefs(context)
        .getBoolean(KEY_EMAIL_SUBMITTED, false)

    fun setDoNotShowAgain(context: Context, uiType: MM_EmailCollectionUiType, doNotShowAgain: Boolean) = getPrefs(context)
        .edit().putBoolean(getDoNotShowAgainKey(uiType), doNotShowAgain).apply()

    fun setEmailSubmitted(context: Context, submitted: Boolean) = getPrefs(context)
        .edit().putBoolean(KEY_EMAIL_SUBMITTED, submitted).apply()
}
