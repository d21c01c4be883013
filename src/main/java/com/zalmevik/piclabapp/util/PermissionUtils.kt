/*
 * Checks and requests runtime permissions and matches the results back by request code. Reading
 * images uses READ_MEDIA_IMAGES from Android 13 (TIRAMISU) on and READ_EXTERNAL_STORAGE before it,
 * while the write helpers use WRITE_EXTERNAL_STORAGE on every version. Both storage requests share
 * one code, so storagePermissionGranted answers the same way for either one. Notifications are
 * requested only where the platform has that permission.
 */
package com.zalmevik.piclabapp.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: storage (images), camera and notifications.
 */
object PermissionUtils {
    /**
     * These codes come back in onRequestPermissionsResult, and the ...Granted helpers compare them
     * with these values.
     */
    private const val REQUEST_STORAGE = 100
    private const val REQUEST_CAMERA = 101
    private const val REQUEST_NOTIFICATIONS = 102

    /**
     * A getter, so the SDK check runs on each use.
     */
    private val readPermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * An empty result array counts as denied, as does a single denial among several results.
     */
    private fun allGranted(grantResults: IntArray) =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasStorageReadPermission(context: Context) = granted(context, readPermission)

    @JvmStatic
    fun hasStorageWritePermission(activity: Activity) = granted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmStatic
    fun requestStoragePermission(activity: Activity) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_STORAGE)

    @JvmStatic
    fun requestInitialPermissions(activity: Activity) =
        ActivityCompat.requestPermissions(activity, arrayOf(readPermission), REQUEST_STORAGE)

    @JvmStatic
    fun storagePermissionGranted(requestCode: Int, grantResults: IntArray) =
        requestCode == REQUEST_STORAGE && allGranted(grantResults)

    @JvmStatic
    fun hasCameraPermission(activity: Activity) = granted(activity, Manifest.permission.CAMERA)

    @JvmStatic
    fun requestCameraPermission(activity: Activity) =
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)

    @JvmStatic
    fun cameraPermissionGranted(requestCode: Int, grantResults: IntArray) =
        requestCode == REQUEST_CAMERA && allGranted(grantResults)

    /**
     * Asks for the notification permission where the system has one and it isn't granted yet.
     */
    @JvmStatic
    fun checkNotificationPermission(activity: Activity) {
        // Below Android 13 notifications need no runtime grant, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !granted(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), REQUEST_NOTIFICATIONS)
        }
    }

    /**
     * Explains why a permission is needed. The view only anchors the message, so it may be null.
     */
    @JvmStatic
    fun showPermissionSnackbar(context: Context, view: View?, stringId: Int) {
        // The message is shown as a long Toast on the given context.
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show()
    }
}
