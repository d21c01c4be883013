/*
 * Static helpers that convert dp to pixels and that load, rotate and blend bitmaps. The two
 * decoders follow the same pattern. A bounds-only pass reads the image size,
 * ImageResizer.calculateInSampleSize picks a power-of-two sample size from it, and a second pass
 * decodes at that size. The uri decoder then reads the EXIF orientation and turns the result
 * through rotateBitmap.
 */
package com.zalmevik.piclabapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/**
 * Size conversion and bitmap helpers shared by the screens.
 */
public class DesignUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 gives 15, and 3 dp gives 4.5, which
        // rounds to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Decodes the image at uri scaled down to about width x height and turns it upright by its
     * EXIF orientation.
     */
    public static Bitmap getRotatedBitmapByExif(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Each pass opens a fresh stream because a stream that has been read cannot be rewound, so
        // the uri is opened three times in all.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Example: a 4000 x 3000 photo requested at 1000 x 1000 gets a sample size of 2, because 4
        // would leave only 750 rows, below 1000.
        options.inSampleSize = ImageResizer.calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // If the image cannot be decoded, the null result is passed through rotateBitmap
            // unchanged.
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        int degrees;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // The orientation is read from its own stream after decoding; a result of 0 applies no
            // rotation.
            degrees = new ExifInterface(in).getRotationDegrees();
        }
        return rotateBitmap(bitmap, degrees);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0, returns the same bitmap without a copy; negative
        // angles such as -90 still rotate.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The true filter flag smooths the rotated pixels; the result is a new bitmap, and the
        // input is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Decodes an asset scaled down to about width x height; null when it can't be read.
     */
    public static Bitmap getBitmapFromAsset(Context context, String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getAssets().open(path)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = ImageResizer.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getAssets().open(path)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // A read failure on either pass gives null instead of an exception.
            return null;
        }
    }

    /**
     * Lays the light mask over the image with a screen blend, the mask stretched to the image.
     */
    public static Bitmap blendBitmaps(Bitmap image, Bitmap mask) {
        // Draws on a mutable ARGB_8888 copy, so the image passed in is left unchanged.
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        // The null source rect takes the whole mask, scaled to the full size of the copy.
        new Canvas(result).drawBitmap(mask, null, new Rect(0, 0, result.getWidth(), result.getHeight()), paint);
        return result;
    }
}
