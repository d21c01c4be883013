/*
 * Gathers app, device and purchase details into a footer for a support e-mail, then launches a
 * mail composer with it. The metadata class carries the caller's share of those details.
 */
package io.torverel.commons.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

object MM_SupportHelper {

    data class MM_SupportMetadata(
        val appName: String,
        val ownedIap: List<String>,
        val ownedSubscriptions: List<String>,
        val userId: String
    )

    /**
     * Opens an e-mail composer addressed to [email], its body ending with the app, device and
     * purchase details of [metadata]. Nothing happens when no app handles e-mail.
     */
    @JvmStatic
    fun contactSupport(context: Context, email: String, metadata: MM_SupportMetadata) {
        /**
         * If the package lookup throws, the version is null, and the template prints the word null
         * after the app name.
         */
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        /**
         * joinToString gives an empty string for an empty list, which ifEmpty replaces with
         * "none". For example, listOf("a", "b") prints as "a, b".
         */
        val body = "\n\n\n----------\n" +
                "App: ${metadata.appName} $version\n" +
                "Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})\n" +
                "User id: ${metadata.userId}\n" +
                "In-app purchases: ${metadata.ownedIap.joinToString().ifEmpty { "none" }}\n" +
                "Subscriptions: ${metadata.ownedSubscriptions.joinToString().ifEmpty { "none" }}\n"
        /**
         * ACTION_SENDTO with mailto: data narrows the choice of handlers to e-mail apps.
         */
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, "${metadata.appName} support")
            putExtra(Intent.EXTRA_TEXT, body)
            // Starting an activity from a context that is not an activity requires a new task.
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            /* Ignored */
        }
    }
}
