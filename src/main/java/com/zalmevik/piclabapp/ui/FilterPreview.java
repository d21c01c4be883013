/*
 * Builds a square filter thumbnail with a centred name label beneath it, sized from the screen
 * width. The constructor stacks three image views (the filter picture, a frame overlay and a lock
 * overlay) on the same layout params so they cover each other exactly, then places the label under
 * the picture. The setters afterwards only swap the picture or text, or toggle the frame and lock
 * overlays. The context passed in must be an Activity, because the display size is read through
 * its window manager.
 */
package com.zalmevik.piclabapp.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.DesignUtils;

public class FilterPreview extends RelativeLayout {

    private ImageView filterImage;
    private ImageView filterFrameImage;
    private ImageView lockImage;
    private TextView filterName;
    private boolean mIsLocked = false;

    public FilterPreview(Context context) {
        super(context);
        filterImage = new ImageView(context);
        // The id lets the label below be positioned with the BELOW rule against this view.
        filterImage.setId(1);
        filterFrameImage = new ImageView(context);
        lockImage = new ImageView(context);
        filterName = new TextView(context);


        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();
        // For example, 720x1280 gives 0.5625 and takes the full-screen design, while 768x1024
        // gives exactly 0.75 and takes the smaller one.
        float screen_relation = (float) deviceWidth / deviceHeight;
        boolean fullscreen = true;

        // Wider screens (4:3 or more) get the smaller design
        if (screen_relation >= 0.75F)
            fullscreen = false;
        else
            fullscreen = true;

        // The side is 47/288 of the screen width in the full-screen design and 47/432 otherwise:
        // 47/288*720 truncates to 117 px, and 47/432*768 truncates to 83 px.
        int width = (int) (47.0 / (fullscreen ? 288.0 : 432.0) * deviceWidth);
        int height = width;


        // These params are shared by all three image views, so the frame and lock overlays sit
        // exactly on the picture and take its width and height.
        RelativeLayout.LayoutParams lParams = new LayoutParams(width, height);
        lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        addView(filterImage, lParams);

        filterFrameImage.setImageResource(R.drawable.filter_frame);
        // mIsLocked is still false here, so the frame always starts hidden until setFocus shows
        // it.
        filterFrameImage.setVisibility(mIsLocked ? View.VISIBLE : View.GONE);
        addView(filterFrameImage, lParams);

        lockImage.setImageResource(R.drawable.lock_mask);
        lockImage.setVisibility(View.GONE);
        addView(lockImage, lParams);

        LayoutParams lParamsTxt = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParamsTxt.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lParamsTxt.addRule(RelativeLayout.BELOW, filterImage.getId());
        lParamsTxt.topMargin = DesignUtils.dpToPx(context, fullscreen ? 9 : 1);
        filterName.setLayoutParams(lParamsTxt);
        filterName.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Museo Sans 700.otf"));
        filterName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        filterName.setTextColor(Color.parseColor("#A7ACB0"));
        filterName.setGravity(Gravity.CENTER);

        addView(filterName);
    }

    public void setFilterName(String name) {
        filterName.setText(name);
    }

    public void setFilterImageResource(int resId) {
        filterImage.setImageResource(resId);
    }

    /**
     * Only the frame overlay is toggled; the lock state and the lock overlay are left as they are.
     */
    public void setFocus(boolean isFocused) {
        filterFrameImage.setVisibility(isFocused ? View.VISIBLE : View.GONE);
    }

    public String getFilterName() {
        return filterName.getText().toString();
    }

    /**
     * The overlay and the flag are updated together, so isLocked matches what is shown.
     */
    public void setLocked(boolean isLocked) {
        lockImage.setVisibility(isLocked ? View.VISIBLE : View.GONE);
        mIsLocked = isLocked;
    }

    public boolean isLocked() {
        return mIsLocked;
    }
}
