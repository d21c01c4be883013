/*
 * Shows an image sticker loaded from a file path as a draggable view. placeInsideView decodes the
 * bitmap, sizes the ImageView to half the device width with the image's aspect ratio, and puts it
 * in the dragging layout. Pinch gestures reach the gesture listener, which scales a tracked size
 * and applies it to the layout only while it stays above a minimum. A color is applied as a color
 * filter and kept in the view tag for getColor, so placeInsideView must run before the color
 * methods.
 */
package com.zalmevik.piclabapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalmevik.piclabapp.util.DesignUtils;
import com.zalmevik.piclabapp.util.StickerUtils;

@SuppressLint("ViewConstructor")
public class DynamicSticker extends DynamicView {
    private ImageView mImageView;
    /**
     * Requested size in pixels. It can fall below the minimum, while the layout params keep the
     * last size that was at or above it.
     */
    private Point mAbstractSize;

    public DynamicSticker(Context context, String path, int viewEventsListenerType) {
        super(context, viewEventsListenerType, path);
        // Field initializers run once super(...) returns, so mGestureListener is already set when
        // this line runs.
        setGestureListener(mGestureListener);
    }

    private String getPath() {
        return (String) getSource();
    }

    @Override
    public void placeInsideView() {
        mImageView = new ImageView(getContext());
        Bitmap bitmap = StickerUtils.fromFile(getContext(), getDeviceWidth(), getDeviceWidth(), getPath());
        mImageView.setImageBitmap(bitmap);
        mAbstractSize = new Point();
        mAbstractSize.x = getDeviceWidth() / 2;
        // Height keeps the bitmap's aspect ratio: with a 1080 px device width and an 800x600
        // bitmap, x is 540 and y is 540*600/800 = 405.
        mAbstractSize.y = Math.round(mAbstractSize.x * bitmap.getHeight() / bitmap.getWidth());
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(mAbstractSize.x, mAbstractSize.y));
        getDraggingLayout().addView(mImageView);
        addView(getDraggingLayout());
        setFocus(true);
    }

    @Override
    public int getColor() {
        // Reads back the color that setColor stored in the tag.
        return (int) mImageView.getTag();
    }

    @Override
    public View getInsideView() {
        return mImageView;
    }

    @Override
    public void remove() {
        ((FrameLayout) getParent()).removeView(this);
        getActivity().onDynamicViewRemoved();
    }

    @Override
    public boolean onInterceptTouch() {
        return false;
    }

    @Override
    public void setColor(int color) {
        mImageView.setColorFilter(color);
        mImageView.setTag(color);
    }

    private DynamicGestureListener mGestureListener = new DynamicGestureListener() {
        @Override
        public void onSizeChange(float sizeChange) {
            if (mImageView != null) {
                ViewGroup.LayoutParams params = mImageView.getLayoutParams();
                // The 68 by 66 dp floor is checked on each axis separately, so either axis alone
                // can block a shrink.
                int minWidth = DesignUtils.dpToPx(getContext(), 68);
                int minHeight = DesignUtils.dpToPx(getContext(), 66);
                // A shrink that would take the abstract size below the minimum is dropped, so it
                // stays where growth can resize the view again. A size that starts below the
                // minimum still grows, and the view resizes once it is above.
                if (sizeChange < 1 && (Math.round(mAbstractSize.x * sizeChange) < minWidth || Math.round(mAbstractSize.y * sizeChange) < minHeight))
                    return;
                mAbstractSize.x = Math.round(mAbstractSize.x * sizeChange);
                mAbstractSize.y = Math.round(mAbstractSize.y * sizeChange);
                // Below the minimum size the layout is left unchanged
                if (mAbstractSize.x < minWidth || mAbstractSize.y < minHeight)
                    return;
                params.width = mAbstractSize.x;
                params.height = mAbstractSize.y;
                mImageView.setLayoutParams(params);
            }
        }

        @Override
        public void onDoubleTap() {
            if (getDoubleTapListener() != null)
                getDoubleTapListener().onDoubleTap(DynamicSticker.this);
        }
    };
}
