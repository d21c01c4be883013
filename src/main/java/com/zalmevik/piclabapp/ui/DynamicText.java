/*
 * Hosts an editable, styled text label as a draggable view built on an EditText subclass. Editing
 * is off by default: the key listener is parked in the view tag and set to null. A double tap puts
 * the listener back and simulates a tap on the field, and losing focus turns editing off again.
 * The first edit replaces the placeholder, which is tracked by initialTextChanged; setText and
 * setInitialText set that flag around their own updates. Shadow settings live in fields, each
 * setter reapplies the whole shadow layer, and the shadow offset scales with the text size.
 */
package com.zalmevik.piclabapp.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.zalmevik.piclabapp.util.Utils;

@SuppressLint("ViewConstructor")
public class DynamicText extends DynamicView {
    private ResizableEditText mEditText;
    private float mShadowRadius = 12.5f;
    /**
     * Progress value that getShadowDistance turns into a vertical shadow offset.
     */
    private float mShadowDistanceProgress = 50;
    private boolean mHasShadow = false;
    private int mShadowColor = Color.BLACK;
    private String fontName;
    /**
     * False until the first edit after a placeholder is set; the text watcher reads it.
     */
    private boolean initialTextChanged = false;

    public DynamicText(Context context, int viewEventsListenerType) {
        super(context, viewEventsListenerType);
        setGestureListener(new DynamicGestureListener() {
            @Override
            public void onSizeChange(float sizeChange) {
                if (mEditText != null) {
                    // Scales the current pixel size by the pinch factor, so 60 px times 1.5 gives
                    // 90 px.
                    mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEditText.getTextSize() * sizeChange);
                    // The shadow offset depends on the text size, so it is recomputed after the
                    // size changes.
                    if (hasShadow())
                        setShadowDistanceProgress(mShadowDistanceProgress);
                }
            }

            @Override
            public void onDoubleTap() {
                if (mEditText != null) {
                    if (getDoubleTapListener() != null)
                        getDoubleTapListener().onDoubleTap(DynamicText.this);

                    // Restore the key listener stored in the tag to make the text editable
                    mEditText.setKeyListener((KeyListener) mEditText.getTag());
                    mEditText.clearComposingText();
                    mEditText.setCursorVisible(true);

                    // After 200 ms, a synthetic down and up at the view's origin act as a tap on
                    // the now editable field, and then the cursor moves to the end of the text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                            mEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
                            mEditText.setSelection(mEditText.getText().length());
                        }
                    }, 200);
                }
            }
        });
    }

    @Override
    public void placeInsideView() {
        mEditText = new ResizableEditText(getContext());
        String text = getResources().getString(R.string.begin_typing);
        mEditText.setText(text);
        mEditText.setMinWidth(DesignUtils.dpToPx(getContext(), 33));
        // The starting size is the display width over 16 in pixels, using integer division, so a
        // width of 1080 gives 67.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 16);
        setDynamicTextAlignment(Gravity.CENTER);
        mEditText.setSingleLine(false);
        mEditText.setTextColor(Color.WHITE);
        // Both flags are ORed into the existing input type to ask the keyboard for no suggestions.
        mEditText.setInputType(mEditText.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // Returning true consumes long clicks, so EditText's own long-press handling does not run.
        mEditText.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        mEditText.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keep the key listener in the tag so editing can be re-enabled later
        mEditText.setTag(mEditText.getKeyListener());
        mEditText.setKeyListener(null);
        mEditText.setCursorVisible(false);
        mEditText.clearComposingText();
        setDynamicTextFontType("fonts/free/Proxima Nova.otf");
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the first edit, drop the placeholder and keep only the last character
                if (!initialTextChanged) {
                    // The flag is set before the delete because deleting text calls this watcher
                    // again, and the flag stops a second trim. If the user types x after the
                    // placeholder, only x remains.
                    initialTextChanged = true;
                    if (s.length() > 0)
                        s.delete(0, s.length() - 1);
                }
            }
        });
        getDraggingLayout().addView(mEditText);
        addView(getDraggingLayout());
        setFocus(true);
    }

    @Override
    public int getColor() {
        return mEditText.getTextColors().getDefaultColor();
    }

    public int getDynamicTextAlpha() {
        return Color.alpha(mEditText.getCurrentTextColor());
    }

    public String getDynamicTextFontType() {
        return fontName;
    }

    @Override
    public View getInsideView() {
        return mEditText;
    }

    public int getShadowAlpha() {
        return Color.alpha(mShadowColor);
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowDistanceProgress() {
        return mShadowDistanceProgress;
    }

    public float getShadowRadius() {
        return mShadowRadius;
    }

    public float getTextSize() {
        return mEditText.getTextSize();
    }

    public boolean hasShadow() {
        return mHasShadow;
    }

    public boolean isEmpty() {
        String text = mEditText.getText().toString();
        // Text made only of whitespace counts as empty, because trim leaves an empty string.
        return text.trim().matches("");
    }

    @Override
    public void remove() {
        ((FrameLayout) getParent()).removeView(this);
        getActivity().onDynamicViewRemoved();
    }

    @Override
    public boolean onInterceptTouch() {
        // True exactly while editing is off, that is, while the key listener is parked in the tag.
        return mEditText.getKeyListener() == null;
    }

    @Override
    public void setColor(int color) {
        // Keeps the current alpha across the color change: with alpha 128, setting opaque red
        // yields red at alpha 128.
        int alpha = getDynamicTextAlpha();
        mEditText.setTextColor(color);
        setDynamicTextAlpha(alpha);
    }

    public void setDynamicTextAlignment(int alignment) {
        mEditText.setGravity(alignment);
    }

    public void setDynamicTextAlpha(int alpha) {
        // Applies the alpha to every color in the text color state list.
        mEditText.setTextColor(mEditText.getTextColors().withAlpha(alpha));
        postInvalidate();
    }

    public void setDynamicTextFontType(String fontName) {
        this.fontName = fontName;
        mEditText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }

    @Override
    public void setFocus(boolean hasFocus) {
        super.setFocus(hasFocus);
        if (!hasFocus) {
            // Turns editing off the same way placeInsideView does, and hides the keyboard.
            mEditText.setKeyListener(null);
            mEditText.setCursorVisible(false);
            mEditText.clearComposingText();
            Utils.hideSoftKeyboard(this);
        }
    }

    public void setInitialText() {
        // The flag is raised during setText so the watcher leaves the hint text alone, then
        // lowered so the user's next edit replaces it.
        initialTextChanged = true;
        mEditText.setText(getContext().getString(R.string.double_tap));
        initialTextChanged = false;
    }

    public void setShadowColor(int color) {
        // Replaces only the RGB of the shadow color and keeps its current alpha; setShadowOpacity
        // does the reverse.
        mShadowColor = Color.argb(Color.alpha(mShadowColor), Color.red(color), Color.green(color), Color.blue(color));
        // A radius of 0 removes the shadow layer, so a hidden shadow still keeps its stored
        // settings.
        mEditText.setShadowLayer(hasShadow() ? getShadowRadius() : 0, 0, getShadowDistance(), getShadowColor());
    }

    public void setShadowDistanceProgress(float progress) {
        mShadowDistanceProgress = progress;
        mEditText.setShadowLayer(hasShadow() ? getShadowRadius() : 0, 0, getShadowDistance(), getShadowColor());
    }

    public void setShadowOpacity(int alpha) {
        mShadowColor = Color.argb(alpha, Color.red(mShadowColor), Color.green(mShadowColor), Color.blue(mShadowColor));
        mEditText.setShadowLayer(hasShadow() ? getShadowRadius() : 0, 0, getShadowDistance(), getShadowColor());
    }

    public void setShadowRadius(float shadowRadius) {
        mShadowRadius = shadowRadius;
        mEditText.setShadowLayer(hasShadow() ? getShadowRadius() : 0, 0, getShadowDistance(), getShadowColor());
    }

    public void setText(String text) {
        // Marks the first edit as done, so the watcher never trims text set here.
        initialTextChanged = true;
        mEditText.setText(text);
    }

    public void showShadow(boolean show) {
        mHasShadow = show;
        mEditText.setShadowLayer(show ? getShadowRadius() : 0, 0, getShadowDistance(), getShadowColor());
    }

    /**
     * Calls the outer view's refresh whenever the size or the int text color changes, passing
     * whether a background is set.
     */
    private class ResizableEditText extends AppCompatEditText {
        public ResizableEditText(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            boolean hasBackground = getBackground() != null;
            refresh(hasBackground);
        }

        @Override
        public void setTextColor(int color) {
            super.setTextColor(color);
            boolean hasBackground = getBackground() != null;
            refresh(hasBackground);
        }
    }

    private int getShadowDistance() {
        // The offset in whole pixels is progress/250 of the text size, so progress 50 with 60 px
        // text gives 12 px.
        return (int) (mShadowDistanceProgress / 250f * getTextSize());
    }
}
