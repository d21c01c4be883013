/*
 * Saves the main image from the image loader's memory cache to the gallery as a JPEG and passes
 * its content URI to other apps. share() picks a path by item type: save only, a named app, an
 * email chooser or a general chooser. Each path first calls saveImage and stops if no URI came of
 * it. The URI is kept in pictureUri and reused, so the image is written once until destroy()
 * clears it, and the onImageSaved callback runs only when a new file is written.
 */
package com.zalmevik.piclabapp.share

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.analytics.Analytics
import com.nostra13.universalimageloader.core.ImageLoader

import java.io.OutputStream
import java.text.NumberFormat
import java.util.Calendar

import timber.log.Timber

class ShareHandler(
    private val analytics: Analytics,
    private val navigator: Navigator
) {
    /**
     * Replaced on every share() call; saveImage invokes it only after a fresh write succeeds.
     */
    private var onImageSaved: (() -> Unit)? = null
    /**
     * Content URI of the gallery entry written by createFile; null means nothing is saved yet or
     * the last write failed, and every share path checks it after saveImage.
     */
    private var pictureUri: Uri? = null

    @Suppress("DEPRECATION")
    private fun createFile(context: Context) {
        // Calendar months are zero-based, so MONTH gets +1 below; nf pads each part to two digits,
        // so 9:05:03 becomes "090503".
        val c = Calendar.getInstance()

        val nf = NumberFormat.getInstance()
        nf.minimumIntegerDigits = 2

        val filename = ("IMG_" + c[Calendar.YEAR]
                + nf.format(c[Calendar.MONTH].toLong() + 1)
                + nf.format(c[Calendar.DAY_OF_MONTH].toLong())
                + "_"
                + nf.format(c[Calendar.HOUR_OF_DAY].toLong())
                + nf.format(c[Calendar.MINUTE].toLong())
                + nf.format(c[Calendar.SECOND].toLong())
                + ".jpg")

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // On Q and above the entry goes under Pictures/Photo Editor via RELATIVE_PATH; older
            // versions get no relative path and use the legacy external collection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + "Photo Editor" + "/"
                )
            }
        }

        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val resolver = context.contentResolver
        // also runs only when insert returns, so an exception leaves pictureUri null; a null
        // result is stored and ends the method at the check below.
        val uri = try {
            resolver.insert(collection, values).also {
                this.pictureUri = it
            }
        } catch (t: Throwable) {
            Timber.e(t, "Failed to insert media into MediaStore")
            return
        }

        if (uri == null)
            return

        var stream: OutputStream? = null
        try {
            stream = resolver.openOutputStream(uri)

            val bitmap = ImageLoader.getInstance().memoryCache.get("main_image")
            // Quality 100 is the highest JPEG setting; if openOutputStream returned null, !!
            // throws and the catch treats it like any other write failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream!!)
        } catch (t: Throwable) {
            Timber.e(t, "Failed to compress image")
            // Remove the empty gallery entry when the image could not be written
            pictureUri?.let { resolver.delete(it, null, null) }
            pictureUri = null
        } finally {
            // Closing in finally releases the stream whether or not compress succeeded.
            stream?.close()
        }
    }

    private fun genericShare(context: Context) {
        saveImage(context)
        // Saving failed, so there is no URI to put in the chooser.
        if (pictureUri == null) return
        context.startActivity(
            Intent.createChooser(
                shareIntent(context),
                context.getString(R.string.share_picture)
            )
        )
    }

    /**
     * Scans the whole installed-application list for an exact package-name match.
     */
    private fun packageExists(context: Context, targetPackage: String): Boolean {
        val packageManager = context.packageManager
        val apps = packageManager.getInstalledApplications(0)
        for (info in apps) {
            if (info.packageName == targetPackage) {
                return true
            }
        }
        return false
    }

    private fun saveImage(context: Context) {
        if (pictureUri == null) {
            createFile(context)
            if (pictureUri == null) return
            // The callback and the toast fire only on the first successful write; when a URI is
            // already cached, this whole block is skipped.
            onImageSaved?.invoke()
            Toast.makeText(context, R.string.saved_to_gallery, Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareImage(context: Context, packageName: String) {
        try {
            if (context is Activity) {
                // From an Activity the share starts with request code 1; other contexts start it
                // without a result.
                context.startActivityForResult(shareIntent(context, packageName), 1)
            } else {
                context.startActivity(shareIntent(context, packageName))
            }
        } catch (e: ActivityNotFoundException) {
            // The package check passed but nothing in that package accepted the intent, so the
            // same image is sent with no package limit and the system picks a handler.
            Timber.e(e, "App actually not installed: $packageName, sharing without it")
            context.startActivity(shareIntent(context))
        }
    }

    private fun shareIntent(context: Context, packageName: String? = null): Intent {
        val shareIntent = Intent(Intent.ACTION_SEND)
            .setType("image/jpeg")
            .setPackage(packageName)
            .putExtra(Intent.EXTRA_STREAM, pictureUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return shareIntent
    }

    private fun shareTo(context: Context, shareItem: AppItem) {
        saveImage(context)
        if (pictureUri == null) return

        if (shareItem.packageName == "com.weheartit") {
            analytics.trackShareToWeheartIt()
        }

        // If the app is missing, a dialog offers its store page instead of sharing.
        if (packageExists(context, shareItem.packageName)) {
            shareImage(context, shareItem.packageName)
        } else {
            showPlayDialog(context, shareItem)
        }
    }

    private fun shareToEmail(context: Context) {
        saveImage(context)
        if (pictureUri == null) return

        // The URI goes in a one-item list because ACTION_SEND_MULTIPLE reads EXTRA_STREAM as an
        // array list.
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(pictureUri))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val emailIntent = Intent(Intent.ACTION_SENDTO)
        emailIntent.data = Uri.parse("mailto:")

        // The mailto SENDTO selector narrows the chooser to apps that handle email, while the send
        // intent still carries the attachment.
        shareIntent.selector = emailIntent
        val title = context.getString(R.string.share_picture)
        val chooser = Intent.createChooser(shareIntent, title)
        if (context !is Activity) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(chooser)
    }

    private fun showPlayDialog(context: Context, shareItem: AppItem) {
        AlertDialog.Builder(context)
            .setTitle(R.string.app_not_installed)
            .setMessage(context.getString(R.string.share_app_not_installed_message, shareItem.name))
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                navigator.openUrl(context, "market://details?id=${shareItem.packageName}")
            }
            .show()
    }

    fun destroy() {
        // Only forgets the URI; the gallery entry stays, and the next share writes a new file.
        pictureUri = null
    }

    fun share(context: Context, shareItem: ShareItem, onImageSaved: () -> Unit) {
        // Stored before dispatch so that saveImage, reached through any branch, can invoke it.
        this.onImageSaved = onImageSaved

        // An item of any type other than these four falls through with no action.
        if (shareItem is SaveItem) {
            saveImage(context)
        } else if (shareItem is AppItem) {
            shareTo(context, shareItem)
        } else if (shareItem is EmailItem) {
            shareToEmail(context)
        } else if (shareItem is GenericShareItem) {
            genericShare(context)
        }
    }
}
