// Stands in for com.polites.android.GestureImageView of the gesture-imageview library (not served):
// an ImageView whose picture is moved by drag and zoomed by pinch. Scales given to setMinScale /
// setMaxScale are relative to the scale at which the image fits the view's width.
package com.polites.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    private ScaleType requestedScaleType = ScaleType.CENTER_INSIDE;
    private boolean recycle;
    private float minScale = 0.75f;
    private float maxScale = 5f;
    private float scale;
    private float x;
    private float y;
    private final ScaleGestureDetector pinch;
    private final GestureDetector gestures;

    public GestureImageView(Context context) {
        super(context);
        super.setScaleType(ScaleType.MATRIX);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float base = (float) getWidth() / getImageWidth();
                float next = Math.max(minScale * base, Math.min(maxScale * base, scale * detector.getScaleFactor()));
                x = detector.getFocusX() - (detector.getFocusX() - x) * next / scale;
                y = detector.getFocusY() - (detector.getFocusY() - y) * next / scale;
                scale = next;
                apply();
                return true;
            }
        });
        // This stub handles only drag and single tap, so a fling or a double tap does nothing. In
        // the gesture-imageview library, a fling keeps the picture moving and a double tap zooms
        // it.
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                x -= dx;
                y -= dy;
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        requestedScaleType = scaleType;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        scale = 0;
        super.setImageBitmap(bm);
        start();
    }

    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    public void setMinScale(float min) {
        minScale = min;
        apply();
    }

    public void setMaxScale(float max) {
        maxScale = max;
        apply();
    }

    public int getImageWidth() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    public int getImageHeight() {
        Drawable d = getDrawable();
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    public int getScaledWidth() {
        return Math.round(getImageWidth() * scale);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 0;
        start();
    }

    /**
     * Places the image centred at the starting scale of the requested scale type.
     */
    private void start() {
        if (scale != 0 || getWidth() == 0 || getImageWidth() == 0) {
            return;
        }
        float sx = (float) getWidth() / getImageWidth();
        float sy = (float) getHeight() / getImageHeight();
        scale = requestedScaleType == ScaleType.CENTER_CROP ? Math.max(sx, sy)
                : requestedScaleType == ScaleType.CENTER ? 1f : Math.min(sx, sy);
        x = (getWidth() - getImageWidth() * scale) / 2;
        y = (getHeight() - getImageHeight() * scale) / 2;
        apply();
    }

    /**
     * Keeps the scale within its limits and the image over the view where it is larger than
     * it (centred where it is smaller), then shows it.
     */
    private void apply() {
        if (scale == 0) {
            return;
        }
        float base = (float) getWidth() / getImageWidth();
        scale = Math.max(minScale * base, Math.min(maxScale * base, scale));
        x = clamp(x, getWidth(), getImageWidth() * scale);
        y = clamp(y, getHeight(), getImageHeight() * scale);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        setImageMatrix(matrix);
    }

    private static float clamp(float offset, int viewSize, float imageSize) {
        return imageSize <= viewSize ? (viewSize - imageSize) / 2 : Math.max(viewSize - imageSize, Math.min(0, offset));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pinch.onTouchEvent(event);
        if (!pinch.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recycle && getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            setImageDrawable(null);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }
}
