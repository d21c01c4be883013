/*
 * Loads thumbnails into image views with Picasso and, when Picasso reports an error, retries the
 * same thumbnail through ImageFetcher. setup() attaches the fetcher's cache to the activity's
 * fragment manager and destroy() closes it, so setup() belongs before fallback loads and destroy()
 * after the last one.
 */
package com.zalmevik.piclabapp.gallery

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.util.ImageCache
import com.zalmevik.piclabapp.util.ImageFetcher
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import timber.log.Timber

class PiclabImageLoader(
        private val picasso: Picasso,
        private val imageFetcher: ImageFetcher,
        private val cacheParams: ImageCache.ImageCacheParams
) {

    private fun loadImageCompat(
            thumbnail: Thumbnail,
            imageView: ImageView) {
        imageFetcher.loadImage(
                thumbnail,
                imageView)
    }

    fun destroy() {
        imageFetcher.closeCache()
    }

    fun loadImage(
            thumbnail: Thumbnail,
            imageView: ImageView,
            placeholder: Drawable) {

        // The image is scaled to 512 by 386 and then center-cropped to fill it. NO_CACHE skips the
        // disk cache lookup, and the request is queued ahead of normal-priority ones.
        picasso.load(thumbnail.uri())
                .placeholder(placeholder)
                .resize(512, 386)
                .centerCrop()
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .priority(Picasso.Priority.HIGH)
                .into(
                        imageView,
                        object : Callback {
                            override fun onSuccess() {
                                Timber.d("Image loaded successfully")
                            }

                            override fun onError(e: Exception) {
                                Timber.d("Image failed to load, trying with ImageFetcher")
                                // The fallback gets no placeholder, and its outcome is not logged.
                                loadImageCompat(thumbnail, imageView)
                            }
                        })
    }

    fun setup(activity: BaseActivity) {
        imageFetcher.addImageCache(activity.fragmentManager, cacheParams)
    }
}
