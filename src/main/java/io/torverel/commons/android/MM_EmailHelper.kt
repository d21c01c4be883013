package io.torverel.commons.android

import android.util.Patterns

object MM_EmailHelper {

    /**
     * True for a non-blank address matching Android's e-mail pattern, e.g. "name@host.com".
     */
    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
