/*
 * Moves this RelativeLayout vertically by a fraction of its own height. Before layout, when height
 * is zero, a one-shot pre-draw listener reapplies the stored fraction.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {
    private float yFraction = 0;
    private ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setYFraction(float fraction) {
        this.yFraction = fraction;

        // With zero height the translation would always be zero, so it is deferred.
        if (getHeight() == 0) {
            // Repeated calls add at most one listener; it reads the field, so the latest fraction
            // wins.
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                        preDrawListener = null;
                        setYFraction(yFraction);
                        return true;
                    }
                };

                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
            return;
        }

        // Example: height 400 and fraction 0.5 give 200 pixels down; -1 moves it one full height
        // up.
        setTranslationY(getHeight() * fraction);
    }

    public float getYFraction() {
        return this.yFraction;
    }
}
