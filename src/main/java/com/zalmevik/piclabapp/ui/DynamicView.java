/*
 * A draggable, rotatable and resizable overlay for the edit screen: a centered DraggingLayout
 * holds the content view, with delete, rotate and size buttons pinned to its corners. Each
 * incoming touch is stored unchanged in mRotatedEvent, then passed to the children with its point
 * un-rotated by mDegrees, so hit testing matches the rotated picture drawn in dispatchDraw. The
 * child touch listeners read the stored event rather than their own argument. Dragging works by
 * rewriting this view's FrameLayout margins. Size changes and double taps are forwarded to a
 * DynamicGestureListener that subclasses supply.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.edit.EditActivity2;
import com.zalmevik.piclabapp.util.DesignUtils;

public abstract class DynamicView extends RelativeLayout implements Dynamic {
    /**
     * Last raw screen position of the drag in pixels, refreshed on every move so each margin shift
     * is only the delta since the previous event.
     */
    private final Point mPosition = new Point();
    /**
     * Last event exactly as received by dispatchTouchEvent, before adjustCoords; it is set before
     * any child listener runs.
     */
    private MotionEvent mRotatedEvent;
    private Button mDeleteButton;
    private Button mRotateButton;
    private Button mSizeButton;
    /**
     * Current rotation in degrees, applied around the dragging layout's center when drawing and
     * inverted when mapping touches.
     */
    private float mDegrees;
    /**
     * Distance from the center at the previous size event, so each move reports a ratio against
     * the last move rather than against the press.
     */
    private float mDistanceToCenter;
    /**
     * Angle of the touch at press time; subtracted so a rotation starts from the angle already
     * committed.
     */
    private float mTmpDegreesDown;
    /**
     * Rotation committed at the last release; the base that the next rotate gesture adds to.
     */
    private float mTmpDegreesUp;
    private DraggingLayout mDraggingLayout;
    private DynamicGestureListener mGestureListener;
    private OnDoubleTapListener mDoubleTapListener;
    private Object mSource;
    private int mIndex;
    private int mDeviceWidth;

    public DynamicView(Context context, int index) {
        this(context, index, null);
    }

    public DynamicView(Context context, int index, Object source) {
        super(context);
        mSource = source;
        mIndex = index;

        // The context must be an EditActivity2, otherwise the cast in getActivity throws; the
        // width is read only once.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mDeviceWidth = size.x;

        // The dragging layout must come first because every button aligns to its id.
        placeDraggingLayout();
        placeInsideView();
        placeDeleteButton();
        placeRotateButton();
        placeSizeButton();
        // After the first layout, the view is resized to a square of twice the device width and
        // shifted down by diff. For example, an inside view 300 px tall and a dragging layout 200
        // px tall give diff 50. The listener removes itself first, so this runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int diff = (getInsideView().getHeight() - mDraggingLayout.getHeight()) / 2;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mDeviceWidth * 2, mDeviceWidth * 2);
                params.setMargins(getLeft(), getTop() + diff, getRight(), getBottom() + diff);
                setLayoutParams(params);
                ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP;
            }
        });
    }

    // Rotates the point around the view center by the inverse of the current rotation.
    protected void adjustCoords(float[] coords) {
        float x = coords[0];
        float y = coords[1];
        int xOffset = getWidth() / 2;
        int yOffset = getHeight() / 2;
        // The negated angle undoes the drawn rotation. With mDegrees 90, sin is -1 and cos is 0,
        // so a touch 10 px right of center maps to 10 px above center. The pivot is the view
        // center, which matches the drawing pivot because the dragging layout is CENTER_IN_PARENT.
        double radians = (float) (-mDegrees * Math.PI / 180.0);
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        coords[0] = (x - xOffset) * cos - (y - yOffset) * sin + xOffset;
        coords[1] = (x - xOffset) * sin + (y - yOffset) * cos + yOffset;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Only the children's drawing is rotated; save and restore keep the rotation from leaking
        // into later drawing on the canvas.
        canvas.rotate(mDegrees, mDraggingLayout.getLeft() + mDraggingLayout.getWidth() / 2,
                mDraggingLayout.getTop() + mDraggingLayout.getHeight() / 2);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Kept unchanged for the listeners, which need coordinates in this view's frame rather
        // than the adjusted ones.
        mRotatedEvent = event;

        float[] coords = {event.getX(), event.getY()};
        adjustCoords(coords);

        // A copy with the adjusted point built through the single-pointer obtain overload, so the
        // children hit-test against the rotated layout.
        MotionEvent e = MotionEvent.obtain(event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                coords[0], coords[1], event.getPressure(), event.getSize(),
                event.getMetaState(), event.getXPrecision(), event.getYPrecision(),
                event.getDeviceId(), event.getEdgeFlags());

        boolean value;
        try {
            // An IllegalArgumentException from the children's dispatch is caught, and the event is
            // reported as not handled.
            value = super.dispatchTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            return false;
        }

        return value;
    }

    protected EditActivity2 getActivity() {
        return (EditActivity2) getContext();
    }

    protected int getDeviceWidth() {
        return mDeviceWidth;
    }

    public OnDoubleTapListener getDoubleTapListener() {
        return mDoubleTapListener;
    }

    protected DraggingLayout getDraggingLayout() {
        return mDraggingLayout;
    }

    public int getIndex() {
        return mIndex;
    }

    public Object getSource() {
        return mSource;
    }

    public void performDoubleTap() {
        // mGestureListener must be set before this is called, as there is no null check here.
        mGestureListener.onDoubleTap();
    }

    protected void placeDeleteButton() {
        mDeleteButton = new Button(getContext());
        mDeleteButton.setBackgroundResource(R.drawable.edit_delete);
        RelativeLayout.LayoutParams params = new LayoutParams(DesignUtils.dpToPx(getContext(), 33), DesignUtils.dpToPx(getContext(), 34));
        // Negative margins of half the button size put the button's center on the top-right corner
        // of the dragging layout.
        params.setMargins(0, -DesignUtils.dpToPx(getContext(), 34) / 2, -DesignUtils.dpToPx(getContext(), 33) / 2, 0);
        params.addRule(ALIGN_RIGHT, mDraggingLayout.getId());
        params.addRule(ALIGN_TOP, mDraggingLayout.getId());
        mDeleteButton.setLayoutParams(params);
        mDeleteButton.setOnClickListener(view -> {
            // Clears this view's focus, removes it, then tells the activity that no view is
            // focused (index -1).
            setFocus(false);
            remove();
            getActivity().focusDynamicView(-1);
        });
        addView(mDeleteButton);
    }

    protected void placeDraggingLayout() {
        // Every event goes to the detector first, so a double tap is detected while the drag logic
        // below still runs.
        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mGestureListener != null) {
                    mGestureListener.onDoubleTap();
                }
                return true;
            }
        });

        mDraggingLayout = new DraggingLayout(getContext());
        // Id 1 is what the ALIGN rules of the three buttons refer to.
        mDraggingLayout.setId(1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mDraggingLayout.setLayoutParams(params);
        mDraggingLayout.setOnTouchListener((view, event) -> {
            gestureDetector.onTouchEvent(event);

            // Raw screen coordinates are used, so the drag delta is not affected by the rotation
            // or by this view moving.
            switch (mRotatedEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mPosition.x = Math.round(mRotatedEvent.getRawX());
                    mPosition.y = Math.round(mRotatedEvent.getRawY());
                    // A press focuses this view and reports its index to the activity.
                    setFocus(true);
                    getActivity().focusDynamicView(mIndex);
                    return true;

                case MotionEvent.ACTION_MOVE:
                    // The grid overlay stays visible only while dragging and is hidden again on
                    // release.
                    getActivity().getGridImageView().setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams moveParams2 = new FrameLayout.LayoutParams(getDeviceWidth() * 2, getDeviceWidth() * 2);
                    // The margins shift by the raw delta since the last event; for example, raw x
                    // going from 500 to 512 moves the left margin right by 12.
                    moveParams2.setMargins(getLeft() + Math.round(mRotatedEvent.getRawX() - mPosition.x),
                            getTop() + Math.round(mRotatedEvent.getRawY() - mPosition.y),
                            getRight(), getBottom());
                    setLayoutParams(moveParams2);
                    ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP;
                    mPosition.x = Math.round(mRotatedEvent.getRawX());
                    mPosition.y = Math.round(mRotatedEvent.getRawY());
                    return true;

                case MotionEvent.ACTION_UP:
                    getActivity().getGridImageView().setVisibility(View.INVISIBLE);
                    FrameLayout.LayoutParams moveParams = new FrameLayout.LayoutParams(getDeviceWidth() * 2, getDeviceWidth() * 2);
                    // On release the current position is written back into fresh params of the
                    // same square size.
                    moveParams.setMargins(getLeft(), getTop(), getRight(), getBottom());
                    setLayoutParams(moveParams);
                    ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP;
                    return true;
            }

            // Other actions, such as cancel or extra pointers, fall through to onTouchEvent.
            return onTouchEvent(event);
        });
    }

    protected void placeRotateButton() {
        mRotateButton = new Button(getContext());
        mRotateButton.setBackgroundResource(R.drawable.edit_rotate);
        LayoutParams params = new LayoutParams(DesignUtils.dpToPx(getContext(), 33), DesignUtils.dpToPx(getContext(), 34));
        params.setMargins(-DesignUtils.dpToPx(getContext(), 33) / 2, 0, 0, -DesignUtils.dpToPx(getContext(), 34) / 2);
        params.addRule(ALIGN_LEFT, mDraggingLayout.getId());
        params.addRule(ALIGN_BOTTOM, mDraggingLayout.getId());
        mRotateButton.setLayoutParams(params);
        mRotateButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Center of the dragging layout in this view's coordinates; x and y become the
                // vector from the touch to that center.
                float x = mDraggingLayout.getLeft() + mDraggingLayout.getWidth() / 2f;
                float y = mDraggingLayout.getTop() + mDraggingLayout.getHeight() / 2f;
                x -= mRotatedEvent.getX();
                y -= mRotatedEvent.getY();

                switch (mRotatedEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mTmpDegreesDown = (float) Math.toDegrees(Math.atan2(y, x));
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // New angle equals the committed angle plus the change since the press.
                        // For example, 30 committed, 10 at the press and 25 now gives 45.
                        mDegrees = mTmpDegreesUp - mTmpDegreesDown + (float) Math.toDegrees(Math.atan2(y, x));
                        invalidate();
                        return true;

                    case MotionEvent.ACTION_UP:
                        mTmpDegreesUp = mDegrees;
                        return true;
                }

                return onTouchEvent(event);
            }
        });
        addView(mRotateButton);
    }

    protected void placeSizeButton() {
        mSizeButton = new Button(getContext());
        mSizeButton.setBackgroundResource(R.drawable.edit_size);
        LayoutParams params = new LayoutParams(DesignUtils.dpToPx(getContext(), 33), DesignUtils.dpToPx(getContext(), 34));
        params.setMargins(0, 0, -DesignUtils.dpToPx(getContext(), 33) / 2, -DesignUtils.dpToPx(getContext(), 34) / 2);
        params.addRule(ALIGN_RIGHT, mDraggingLayout.getId());
        params.addRule(ALIGN_BOTTOM, mDraggingLayout.getId());
        mSizeButton.setLayoutParams(params);
        mSizeButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                float x = mDraggingLayout.getLeft() + mDraggingLayout.getWidth() / 2f;
                float y = mDraggingLayout.getTop() + mDraggingLayout.getHeight() / 2f;
                // Uses the stored unrotated event in this view's coordinates, like the rotate button.
                x = mRotatedEvent.getX() - x;
                y = mRotatedEvent.getY() - y;

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mDistanceToCenter = (float) Math.sqrt(x * x + y * y);
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float currentDistance = (float) Math.sqrt(x * x + y * y);
                        // The ratio is taken against the previous move. For example, distances
                        // 100, then 120, then 132 report 1.2, then 1.1.
                        float scale = currentDistance / mDistanceToCenter;
                        if (mGestureListener != null) {
                            mGestureListener.onSizeChange(scale);
                        }
                        mDistanceToCenter = currentDistance;
                        return true;
                }

                return onTouchEvent(event);
            }
        });
        addView(mSizeButton);
    }

    /**
     * Sets the buttons' visibility by toggling each one; the size button ends visible when isImage
     * is true and invisible otherwise.
     */
    protected void refresh(boolean isImage) {
        if (mSizeButton != null) {
            mSizeButton.setVisibility(isImage ? View.INVISIBLE : View.VISIBLE);
            mSizeButton.setVisibility(isImage ? View.VISIBLE : View.INVISIBLE);
        }
        if (mDeleteButton != null) {
            mDeleteButton.setVisibility(View.INVISIBLE);
            mDeleteButton.setVisibility(View.VISIBLE);
        }
        if (mRotateButton != null) {
            mRotateButton.setVisibility(View.INVISIBLE);
            mRotateButton.setVisibility(View.VISIBLE);
        }
    }

    public void setFocus(boolean focus) {
        if (focus) {
            // Focus shows a rounded rectangle behind the content and reveals the buttons; losing
            // focus clears the background with resource 0 and hides them.
            getInsideView().setBackgroundResource(R.drawable.rounded_rectangle);
            if (mDeleteButton != null) {
                mDeleteButton.setVisibility(View.VISIBLE);
            }
            if (mRotateButton != null) {
                mRotateButton.setVisibility(View.VISIBLE);
            }
            if (mSizeButton != null) {
                mSizeButton.setVisibility(View.VISIBLE);
            }
        } else {
            getInsideView().setBackgroundResource(0);
            // The unfocus path expects all three buttons to exist, as they do after the
            // constructor.
            mDeleteButton.setVisibility(View.INVISIBLE);
            mRotateButton.setVisibility(View.INVISIBLE);
            mSizeButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void setGestureListener(DynamicGestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener doubleTapListener) {
        this.mDoubleTapListener = doubleTapListener;
    }

    /**
     * Set by subclasses; onSizeChange receives the incremental scale computed by the size button.
     */
    protected interface DynamicGestureListener {
        void onDoubleTap();

        void onSizeChange(float scale);
    }

    protected class DraggingLayout extends FrameLayout {
        public DraggingLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            // Interception is delegated to the outer view's onInterceptTouch, so that method
            // decides whether touches reach the content inside.
            return onInterceptTouch();
        }
    }

    /**
     * Stored through setOnDoubleTapListener and handed out by getDoubleTapListener.
     */
    public interface OnDoubleTapListener {
        void onDoubleTap(DynamicView dynamicView);
    }
}
