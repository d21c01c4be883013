@file:JvmName("Extensions")

package io.torverel.marketing.promo.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.ImageView
import io.torverel.marketing.promo.model.ImageInfo

/**
 * "#RRGGBB" or "#AARRGGBB" (or a colour name Color knows) to a colour int.
 */
fun String.toColor(): Int = Color.parseColor(this)

private fun Context.startView(url: String, browsable: Boolean) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        if (browsable) addCategory(Intent.CATEGORY_BROWSABLE)
        if (this@startView !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // With no app able to open the link, nothing happens.
    try {
        startActivity(intent)
    } catch (ex: ActivityNotFoundException) {
        /* Ignored */
    }
}

fun openInBrowser(context: Context, url: String) = context.startView(url, true)

@JvmName("openInBrowserExt")
fun Context.openInBrowser(url: String) = startView(url, true)

fun Context.openDeeplink(url: String) = startView(url, false)

/**
 * Before the image loads, reserves the height its width and height give at the view's width.
 * Nothing is reserved without both sizes.
 */
fun ImageView.setupMinHeightForImage(image: ImageInfo) {
    val width = image.width ?: return
    val height = image.height ?: return
    if (width <= 0 || height <= 0) return
    post { minimumHeight = this.width * height / width }
}

@JvmName("setupMinHeightForImageView")
fun setupMinHeightForImage(view: ImageView, image: ImageInfo) = view.setupMinHeightForImage(image)
