/*
 * Builds a new MM_KeyboardHelper on every call rather than sharing one instance.
 */
package io.torverel.email.collection.ui

import io.torverel.commons.android.MM_KeyboardHelper

internal object MM_EmailCollectionViewKeyboardHelper : () -> MM_KeyboardHelper {
    override fun invoke(): MM_KeyboardHelper {
        return MM_KeyboardHelper()
    }
}
