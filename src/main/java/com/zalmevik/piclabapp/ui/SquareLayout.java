/*
 * Keeps its height equal to its width.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public  class SquareLayout extends FrameLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs are the width's, so a 300-pixel width yields 300 height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
