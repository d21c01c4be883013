/*
 * Sizes a zoomable image view to one of five fixed aspect-ratio boxes, or to its parent's full
 * size, and resets the zoom so the whole image fits. On its first changed layout, updateLayout
 * fills the static box sizes shared by all instances, either from SharedPreferences or by fitting
 * each ratio into the parent's area and saving the result. setAspectRatio writes one of those
 * boxes into the layout params, which leads to a new layout pass. onLayout then calls
 * updateLayout, which resets the zoom once the new bounds are known. A listener records whether
 * the user has moved or scaled the image.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class FlexibleImageView extends SubsamplingScaleImageView {

    // Box sizes for each aspect ratio, shared between instances
    private static int RATIO_5_4_WIDTH;
    private static int RATIO_5_4_HEIGHT;

    private static int RATIO_4_3_WIDTH;
    private static int RATIO_4_3_HEIGHT;

    private static int RATIO_1_1_WIDTH;
    private static int RATIO_1_1_HEIGHT;

    private static int RATIO_3_4_WIDTH;
    private static int RATIO_3_4_HEIGHT;

    private static int RATIO_4_5_WIDTH;
    private static int RATIO_4_5_HEIGHT;

    /**
     * Taken from the parent on every updateLayout call; while box sizes are being computed, the
     * height first has 101 dp taken off.
     */
    private float mParentAspectRatio;
    private int mParentHeight;
    private int mParentWidth;

    /**
     * Countdown per instance: at 2 the box sizes still have to be loaded or computed; at 1 the
     * next changed layout resets the zoom once more; at 0 only ratio changes reset it.
     */
    private int mInitialised = 2;

    public static final int RATIO_5_4 = 0; // Picture 5:4
    public static final int RATIO_4_3 = 1; // Picture 4:3
    public static final int RATIO_1_1 = 2; // Square
    public static final int RATIO_3_4 = 3; // Portrait 3:4
    public static final int RATIO_4_5 = 4; // Portrait 4:5
    public static final int RATIO_FILL = -1; // Maximum size of preview area
    /**
     * Matches no case in setAspectRatio, so the current layout params are applied again unchanged.
     */
    public static final int RATIO_UNSPECIFIED = -2; // Leaves the layout size unchanged

    private int mAspectRatio;
    /**
     * Set by setAspectRatio and cleared only by updateLayout, which runs only when onLayout
     * reports changed bounds.
     */
    private boolean mAspectRatioChanged;

    /**
     * Only ever set to true in this class.
     */
    private boolean isZoomed;

    public FlexibleImageView(Context context) {
        super(context);
        init();
    }

    public FlexibleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Fixes the background and the zoom range (0.1x to 10x), and hooks the state listener that
     * tracks user zoom.
     */
    private void init() {
        super.setBackgroundColor(Color.WHITE);
        super.setMinimumScaleType(3);
        super.setMinScale(0.1f);
        super.setMaxScale(10f);
        // Any center or scale change marks the view as zoomed, whatever the origin argument says.
        setOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onCenterChanged(PointF newCenter, int origin) {
                isZoomed = true;
            }

            @Override
            public void onScaleChanged(float newScale, int origin) {
                isZoomed = true;
            }
        });
    }

    /**
     * Runs only from onLayout with changed bounds, so getWidth and getHeight already hold the new
     * size when resetZoom reads them.
     */
    private void updateLayout(){

        // Step 1 - Get width and height of parent container so can set bounds
        mParentWidth = ((FrameLayout)this.getParent()).getWidth();
        mParentHeight = ((FrameLayout)this.getParent()).getHeight();
        mParentAspectRatio = (float)mParentWidth / mParentHeight;

        // This check comes before the 2 block, so the first call runs only that block and lowers
        // the counter to 1; the extra reset waits for the next changed layout.
        if(mInitialised == 1) {
            resetZoom();
            mInitialised=0;
        }
        if(mInitialised == 2){
            // Variables for aspect lengths are static so they are kept between instances,
            // but on first layout they are 0. Load or compute them and reset zoom
            SharedPreferences sharedPref = getContext().getSharedPreferences(
                    getContext().getString(R.string.size_file_key), Context.MODE_PRIVATE);
            // Check if already saved
            if(sharedPref.contains(getContext().getString(R.string.ratio_3_4_width))){
                RATIO_5_4_WIDTH = sharedPref.getInt(getContext().getString(R.string.ratio_5_4_width),0);
                RATIO_5_4_HEIGHT = sharedPref.getInt(getContext().getString(R.string.ratio_5_4_height),0);

                RATIO_4_3_WIDTH = sharedPref.getInt(getContext().getString(R.string.ratio_4_3_width),0);
                RATIO_4_3_HEIGHT = sharedPref.getInt(getContext().getString(R.string.ratio_4_3_height),0);

                RATIO_1_1_WIDTH = sharedPref.getInt(getContext().getString(R.string.ratio_1_1_width),0);
                RATIO_1_1_HEIGHT = sharedPref.getInt(getContext().getString(R.string.ratio_1_1_height),0);

                RATIO_3_4_WIDTH = sharedPref.getInt(getContext().getString(R.string.ratio_3_4_width),0);
                RATIO_3_4_HEIGHT = sharedPref.getInt(getContext().getString(R.string.ratio_3_4_height),0);

                RATIO_4_5_WIDTH = sharedPref.getInt(getContext().getString(R.string.ratio_4_5_width),0);
                RATIO_4_5_HEIGHT = sharedPref.getInt(getContext().getString(R.string.ratio_4_5_height),0);

            }
            else {
                //subtract height of ar buttons
                mParentHeight=mParentHeight - DesignUtils.dpToPx(getContext(), 101);
                mParentAspectRatio = (float)mParentWidth / mParentHeight;

                // Each ratio fills the width when the area is narrower than that ratio, and fills
                // the height otherwise; e.g. an area of 1080x1200 has ratio 0.9, so 5:4 gets
                // 1080x864 but 3:4 gets 900x1200.
                if(mParentAspectRatio < 1.25) {
                    RATIO_5_4_WIDTH = mParentWidth;
                    // Integer division happens before the multiply, so the result is truncated;
                    // e.g. width 1083 gives 1083/5=216, then 216*4=864.
                    RATIO_5_4_HEIGHT = RATIO_5_4_WIDTH / 5 * 4;
                }
                else {
                    RATIO_5_4_WIDTH = mParentHeight / 4 * 5;
                    RATIO_5_4_HEIGHT = mParentHeight;
                }

                if(mParentAspectRatio < 1.3333334f) {
                    RATIO_4_3_WIDTH = mParentWidth;
                    RATIO_4_3_HEIGHT = RATIO_4_3_WIDTH / 4 * 3;
                }
                else {
                    RATIO_4_3_WIDTH = mParentHeight / 3 * 4;
                    RATIO_4_3_HEIGHT = mParentHeight;
                }

                if(mParentAspectRatio < 1f) {
                    RATIO_1_1_WIDTH = mParentWidth;
                    RATIO_1_1_HEIGHT = RATIO_1_1_WIDTH;
                }
                else {
                    RATIO_1_1_WIDTH = mParentHeight ;
                    RATIO_1_1_HEIGHT = RATIO_1_1_WIDTH;
                }
                if(mParentAspectRatio < 0.75f) {
                    RATIO_3_4_WIDTH = mParentWidth;
                    RATIO_3_4_HEIGHT = RATIO_3_4_WIDTH / 3 * 4;
                }
                else {
                    RATIO_3_4_WIDTH = mParentHeight / 4 * 3;
                    RATIO_3_4_HEIGHT = mParentHeight;
                }

                if(mParentAspectRatio < 0.8f) {
                    RATIO_4_5_WIDTH = mParentWidth;
                    RATIO_4_5_HEIGHT = RATIO_4_5_WIDTH / 4 * 5;
                }
                else {
                    RATIO_4_5_WIDTH = mParentHeight / 5 * 4;
                    RATIO_4_5_HEIGHT = mParentHeight ;
                }
                // Save widths to shared preferences
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt(getContext().getString(R.string.ratio_5_4_width), RATIO_5_4_WIDTH);
                editor.putInt(getContext().getString(R.string.ratio_5_4_height), RATIO_5_4_HEIGHT);

                editor.putInt(getContext().getString(R.string.ratio_4_3_width), RATIO_4_3_WIDTH);
                editor.putInt(getContext().getString(R.string.ratio_4_3_height), RATIO_4_3_HEIGHT);

                editor.putInt(getContext().getString(R.string.ratio_1_1_width), RATIO_1_1_WIDTH);
                editor.putInt(getContext().getString(R.string.ratio_1_1_height), RATIO_1_1_HEIGHT);

                editor.putInt(getContext().getString(R.string.ratio_3_4_width), RATIO_3_4_WIDTH);
                editor.putInt(getContext().getString(R.string.ratio_3_4_height), RATIO_3_4_HEIGHT);

                editor.putInt(getContext().getString(R.string.ratio_4_5_width), RATIO_4_5_WIDTH);
                editor.putInt(getContext().getString(R.string.ratio_4_5_height), RATIO_4_5_HEIGHT);

                editor.apply();
            }
            // The reset runs whether the sizes were loaded or computed; the counter then drops to
            // 1.
            resetZoom();
            mInitialised--;
        }
        // Finishes a setAspectRatio call: the zoom is fitted to the new box once it has been laid
        // out.
        if(mAspectRatioChanged) {
            resetZoom();
            mAspectRatioChanged=false;
        }

    }
    public int getAspectRatio() {
        return mAspectRatio;
    }

    public boolean isAspectRatioChanged() {
        return mAspectRatioChanged;
    }

    public boolean isZoomed() {
        return isZoomed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The superclass has to lay out first; the early return skips the work when the bounds are
        // unchanged.
        super.onLayout(changed, left, top, right, bottom);
        if (!changed) return;

        updateLayout();
    }

    /**
     * Uses the smaller of the two fit scales so the whole image fits; e.g. a 1000x800 view and a
     * 2000x1000 image give 0.5 and 0.8, so the scale is 0.5.
     */
    public void resetZoom() { // Fit to window
        float xScale = (float) getWidth() / getSWidth();
        float yScale = (float) getHeight()  /getSHeight();
        float minScale = Math.min(xScale, yScale);
        // Reset to fit image in view either horizontally or vertically
        // Center x and y = 0
        setScaleAndCenter(minScale, new PointF(0,0));
    }

    /**
     * Stores the choice and flags it, so the layout pass started by setLayoutParams resets the
     * zoom.
     */
    public void setAspectRatio(int aspectRatio) {

        mAspectRatio = aspectRatio;
        mAspectRatioChanged = true;

        // Until some instance has run updateLayout, the static sizes are 0, so any fixed ratio
        // gives a 0x0 box.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.getLayoutParams();
        switch (aspectRatio) {
            case RATIO_5_4:
                layoutParams.width = RATIO_5_4_WIDTH;
                layoutParams.height = RATIO_5_4_HEIGHT;
                break;
            case RATIO_4_3:
                layoutParams.width = RATIO_4_3_WIDTH;
                layoutParams.height = RATIO_4_3_HEIGHT;
                break;
            case RATIO_1_1:
                layoutParams.width = RATIO_1_1_WIDTH;
                layoutParams.height = RATIO_1_1_HEIGHT;
                break;
            case RATIO_3_4:
                layoutParams.width = RATIO_3_4_WIDTH;
                layoutParams.height = RATIO_3_4_HEIGHT;
                break;
            case RATIO_4_5:
                layoutParams.width = RATIO_4_5_WIDTH;
                layoutParams.height = RATIO_4_5_HEIGHT;
                break;
            case RATIO_FILL:
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                break;
        }
        this.setLayoutParams(layoutParams);
    }

}
