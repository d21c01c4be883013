/*
 * FileProvider subclass whose authority string is built from the app package name.
 */
package io.torverel.commons.android

import android.content.Context

import androidx.core.content.FileProvider

class MM_FileProvider : FileProvider() {
    companion object {
        // MM file provider authority.
        fun getAuthority(context: Context): String {
            // Because it starts with the package name, the authority differs between apps.
            return context.packageName + ".io.torverel.commons.android.library.fileprovider"
        }
    }
}
