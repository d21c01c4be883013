/*
 * A two-level bitmap cache: an LruCache limited by bitmap byte count, backed by files named after
 * the key's hash code and compressed as JPEG by default. Reads check memory first and then load
 * the file into memory; writes go to both levels. getInstance keeps the instance inside a
 * retained, headless fragment of the given FragmentManager, so the same cache survives activity
 * recreation. The params are used only when that fragment holds no cache yet.
 */
package com.zalmevik.piclabapp.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps by key: a memory cache sized by the params, backed by files in a folder of the app's
 * cache directory. The instance is kept across configuration changes in a retained fragment.
 */
public class ImageCache {

    private static final String TAG = "ImageCache";

    public static class ImageCacheParams {
        /**
         * The size is in bytes, because sizeOf counts bytes: 4 MiB unless setMemCacheSizePercent
         * changes it.
         */
        public int memCacheSize = 4 * 1024 * 1024;
        public File diskCacheDir;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public ImageCacheParams(Context context) {
            this(context, "thumbs");
        }

        public ImageCacheParams(Context context, String diskCacheDirectoryName) {
            diskCacheDir = new File(context.getCacheDir(), diskCacheDirectoryName);
        }

        /**
         * percent is a fraction of the VM's memory, e.g. .25f for a quarter.
         */
        public void setMemCacheSizePercent(float percent) {
            // Example: with a 256 MiB heap limit, .25f gives 64 MiB.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
        }
    }

    private final ImageCacheParams params;
    private final LruCache<String, Bitmap> memoryCache;

    ImageCache(ImageCacheParams params) {
        this.params = params;
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counting bytes makes the limit a byte budget rather than a number of entries.
                return value.getByteCount();
            }
        };
    }

    static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            // The commit runs later, but the cache is set on the new fragment right away below.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        // Once a cache exists, the params passed to later calls are ignored.
        if (fragment.cache == null) {
            fragment.cache = new ImageCache(params);
        }
        return fragment.cache;
    }

    void addBitmapToCache(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
        params.diskCacheDir.mkdirs();
        try (OutputStream out = new FileOutputStream(diskFile(key))) {
            // Quality 90 applies to lossy formats such as the default JPEG.
            bitmap.compress(params.compressFormat, 90, out);
        } catch (IOException ignored) {
            // the memory cache still holds it
        }
    }

    Bitmap getBitmap(String key) {
        Bitmap bitmap = memoryCache.get(key);
        if (bitmap == null && diskFile(key).exists()) {
            // The file is decoded only on a memory miss and put back in memory for the next read;
            // a file that does not decode gives null.
            bitmap = BitmapFactory.decodeFile(diskFile(key).getPath());
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }
        return bitmap;
    }

    void clearMemory() {
        // Only memory is emptied; the files on disk stay and refill memory on later reads.
        memoryCache.evictAll();
    }

    private File diskFile(String key) {
        // The file name is the key's hash code, so the same key always maps to the same file.
        return new File(params.diskCacheDir, String.valueOf(key.hashCode()));
    }

    public static class RetainFragment extends Fragment {
        ImageCache cache;

        public RetainFragment() {
            setRetainInstance(true);
        }
    }
}
