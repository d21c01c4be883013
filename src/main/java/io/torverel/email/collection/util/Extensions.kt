/*
 * Styles the text between paired token markers and strips the markers, and walks ContextWrapper
 * layers to find the underlying Activity.
 */
package io.torverel.email.collection.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle

/**
 * For each token, applies its styles to the text between pairs of that token
 * and removes the token markers from the result.
 */
internal fun CharSequence.setMultiSpansBetweenTokens(
    tokens: Array<String>,
    styles: Array<Array<CharacterStyle>>
): CharSequence {
    val result = SpannableStringBuilder(this)
    for (i in tokens.indices) {
        val token = tokens[i]
        // Example: for token "*" in "a*bc*d", startIndex is 2 and endIndex is 4, so the spans
        // cover "bc". The markers are then removed, giving "abcd".
        var startIndex = result.indexOf(token) + token.length
        var endIndex = result.indexOf(token, startIndex)
        while (startIndex > -1 && endIndex > -1) {
            for (span in styles[i]) {
                result.setSpan(span, startIndex, endIndex, 0)
            }
            // The closing marker goes first, because deleting the opening one first would shift
            // endIndex.
            result.delete(endIndex, endIndex + token.length)
            result.delete(startIndex - token.length, startIndex)
            startIndex = result.indexOf(token) + token.length
            endIndex = result.indexOf(token, startIndex)
        }
    }
    return result
}

internal fun Context.toActivity(): Activity? {
    var context: Context? = this
    // The loop stops at an Activity or at a context that is not a wrapper, and the latter yields
    // null.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    return context as? Activity
}
