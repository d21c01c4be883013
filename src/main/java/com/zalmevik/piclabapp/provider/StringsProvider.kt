/*
 * Resolves string resources through the context it was given.
 */
package com.zalmevik.piclabapp.provider

import android.content.Context
import androidx.annotation.StringRes

class StringsProvider(private val context: Context) {
	fun string(@StringRes id: Int): String = context.getString(id)
}
