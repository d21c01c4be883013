/*
 * Loads bitmaps on two shared background threads and hands them to the main thread for the
 * ImageView. A thumbnail is looked up under "thumb_" plus its id; on a miss it is decoded from its
 * content uri and then cached. Any other data is only looked up under its string form. Each view
 * is tagged with its key before the work starts, and a result is shown only if the tag still
 * matches, so a recycled view does not show the image of its previous data.
 */
package com.zalmevik.piclabapp.util;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import com.zalmevik.piclabapp.model.Thumbnail;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * Loads images into ImageViews off the main thread: a gallery Thumbnail is decoded from
 * MediaStore at thumbnail size; a String is a key of bitmaps added to the cache before.
 */
public class ImageFetcher {

    private static final int THUMB_SIZE = 256;

    private final Context context;
    /**
     * Static, so every fetcher shares these two threads.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ImageCache imageCache;

    public ImageFetcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
        imageCache = ImageCache.getInstance(fragmentManager, cacheParams);
    }

    public void addBitmapToCache(Context context, String key, Bitmap bitmap) {
        if (imageCache == null) {
            // Without an earlier addImageCache, this builds a cache with default params outside
            // any retained fragment, and loadImage uses it from then on.
            imageCache = new ImageCache(new ImageCache.ImageCacheParams(context));
        }
        imageCache.addBitmapToCache(key, bitmap);
    }

    public void closeCache() {
        if (imageCache != null) {
            imageCache.clearMemory();
        }
    }

    public void loadImage(Object data, ImageView imageView) {
        final String key = data instanceof Thumbnail ? "thumb_" + ((Thumbnail) data).getId() : String.valueOf(data);
        // Read once here, so the background task uses the cache that was set at the time of the
        // call.
        final ImageCache cache = imageCache;
        imageView.setTag(key);
        executor.execute(() -> {
            // With no cache set, a String key yields no image at all.
            Bitmap bitmap = cache != null ? cache.getBitmap(key) : null;
            if (bitmap == null && data instanceof Thumbnail) {
                bitmap = decodeThumbnail((Thumbnail) data);
                if (bitmap != null && cache != null) {
                    cache.addBitmapToCache(key, bitmap);
                }
            }
            final Bitmap result = bitmap;
            mainHandler.post(() -> {
                // The view may have been rebound to other data meanwhile.
                if (result != null && key.equals(imageView.getTag())) {
                    imageView.setImageBitmap(result);
                }
            });
        });
    }

    private Bitmap decodeThumbnail(Thumbnail thumbnail) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(thumbnail.uri(), "r")) {
            // The image is sampled down by the largest power of two that keeps both sides at least
            // 256, then turned by the thumbnail's stored orientation.
            return DesignUtils.rotateBitmap(ImageResizer.decodeSampledBitmapFromDescriptor(
                    pfd.getFileDescriptor(), THUMB_SIZE, THUMB_SIZE, null), thumbnail.getOrientation());
        } catch (Exception e) {
            // Any failure, including a null descriptor, is logged and gives null, so the view
            // keeps whatever it showed before.
            Timber.e(e);
            return null;
        }
    }
}
