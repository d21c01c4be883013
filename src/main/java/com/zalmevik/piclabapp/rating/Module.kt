/*
 * Koin module that registers a private SharedPreferences file named "rating" and builds
 * RatingManager from that named bean.
 */
package com.zalmevik.piclabapp.rating

import android.content.Context
import org.koin.dsl.module.applicationContext

private const val RATING_PREFS = "rating"

val ratingsModule = applicationContext {
	bean(RATING_PREFS) { get<Context>().getSharedPreferences(RATING_PREFS, Context.MODE_PRIVATE) }

	bean { RatingManager(get(RATING_PREFS)) }
}
