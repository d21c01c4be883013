/*
 * Lays out a collage as a square GridLayout with one FrameLayout per frame, placed by each frame's
 * row and column location and span. setCollage adds the frames once the view has a width.
 * setFrameMarginsByRatio then sizes them so the gaps and the outer collage margins fit inside that
 * width. Each frame's Boolean tag records whether it holds an image. Tapping a frame toggles a
 * small menu whose two buttons report either gallery and camera (empty frame) or replace and
 * remove (filled frame) to the OnFrameMenuListener, by child index. getBitmap renders the grid
 * without the menu or the tap-here hint.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.model.Collage;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.polites.android.GestureImageView;

public class CollageView extends GridLayout {

    /**
     * Each callback receives the frame's child index in this grid.
     */
    public interface OnFrameMenuListener {
        void replace(int index);

        void remove(int index);

        void camera(int index);

        void gallery(int index);
    }

    /**
     * Kept so a tap-here label built later starts with the last visibility asked for.
     */
    private boolean mIsTapHereShowing = false;
    private boolean mIsFrameClickable = false;
    private int frameBackgroundColor = DEFAULT_FRAME_BACKGROUND; // Default

    /**
     * Outer left, top, right and bottom margins as fractions of the view width or height; they are
     * used only when exactly four values are present.
     */
    private float[] mCollageMargins;

    private static final double DEFAULT_MARGIN = 1.0 / 3.0;
    private static final int DEFAULT_FRAME_BACKGROUND = Color.rgb(0xce, 0xce, 0xce);
    /**
     * The largest gap between frames is 1/32 of the view width; setFrameMarginsByRatio scales it
     * by its ratio.
     */
    private static final double MAX_MARGIN_RATIO = 1f / 32;

    /**
     * Fixed id used to find the one open frame menu anywhere in the grid.
     */
    private static final int ID_VIEW_MENU = 0;
    /**
     * Menu tags: 1 marks the empty-frame menu and 2 the menu of a frame that holds an image.
     */
    private static final int TAG_MENU_1 = 1;
    private static final int TAG_MENU_2 = 2;
    private static final String TAG_IMAGE = "image";

    private LayoutInflater mInflater;
    private OnFrameMenuListener mListener;

    /**
     * setFrameMarginsByRatio pairs entry i with child view i.
     */
    private Collage.Frame[] mFrameList;

    private TextView textTapHere;

    public CollageView(Context context) {
        super(context);
        init();
    }

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void addFrames(Collage.Frame[] frames) {
        for (int i = 0; i < frames.length; i++) {
            Collage.Frame frame = frames[i];

            FrameLayout fl = new FrameLayout(getContext());
            // A frame's location x is its row and y is its column; its height spans rows and its
            // width spans columns.
            Spec rowSpec = spec(frame.getLocation().x, frame.getHeight());
            Spec colSpec = spec(frame.getLocation().y, frame.getWidth());
            LayoutParams lp = new LayoutParams(rowSpec, colSpec);

            // Set frame background color
            fl.setBackgroundColor(frameBackgroundColor);

            if (i == 0) {
                // Only the first frame carries the tap-here hint.
                addTapHere(fl);
            }

            // Frames built later follow the last value given to setFramesClickable.
            if (mIsFrameClickable) {
                fl.setOnClickListener(mFrameClickListener);
            }

            // The click listener reads this tag to choose a menu; setFrameImage sets it to true
            // and removeImage sets it back to false.
            fl.setTag(false);    // No image in this frame

            try {
                addView(fl, lp);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        mFrameList = frames;
    }

    private void addTapHere(FrameLayout parent) {

        textTapHere = new TextView(getContext());
        textTapHere.setText(R.string.tap_here);
        textTapHere.setTextColor(Color.WHITE);
        textTapHere.setTextSize(12);
        textTapHere.setAllCaps(true);
        textTapHere.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Affogato-Medium.otf"));

        // A tinted arrow drawable is the label's background. The 16dp bottom margin lifts the
        // centred label above the frame's middle.
        Drawable arrow = ContextCompat.getDrawable(getContext(), R.drawable.tooltip_arrow_down);
        arrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.menu_gray), PorterDuff.Mode.SRC_IN);

        textTapHere.setBackground(arrow);
        textTapHere.setGravity(Gravity.CENTER);

        int bottomPadding = DesignUtils.dpToPx(getContext(), 12);
        textTapHere.setPadding(0, 0, 0, bottomPadding);

        int width = DesignUtils.dpToPx(getContext(), 90);
        int height = DesignUtils.dpToPx(getContext(), 54);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        layoutParams.setMargins(0, 0, 0, DesignUtils.dpToPx(getContext(), 16));

        textTapHere.setVisibility(mIsTapHereShowing ? VISIBLE : GONE);
        parent.addView(textTapHere, layoutParams);
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        mInflater = LayoutInflater.from(getContext());
    }

    /**
     * Sizes every frame from the current view size. The gap is width/32 scaled by ratio. Each grid
     * cell gets an equal share of what is left after the outer margins and gaps, and a frame
     * spanning several cells also takes in the gaps it covers.
     */
    private void setFrameMarginsByRatio(double ratio) {

        // For example, a width of 960 and ratio 1/3 give 960 / 32 / 3 = 10px.
        double margin = (double) getWidth() * (double) MAX_MARGIN_RATIO * ratio;

        // Before the frames exist there is nothing to size.
        if (mFrameList == null) {
            return;
        }

        // Set margins
        for (int i = 0; i < mFrameList.length; i++) {
            Collage.Frame frame = mFrameList[i];
            if (getChildAt(i) == null) {
                continue;
            }

            GridLayout.LayoutParams params = (GridLayout.LayoutParams) getChildAt(i).getLayoutParams();

            int frameLesserLeft = 0, frameLesserTop = 0, frameLesserRight = 0, frameLesserBottom = 0;
            if (mCollageMargins != null && mCollageMargins.length == 4) {
                frameLesserLeft = Math.round(mCollageMargins[0] * getWidth());
                frameLesserTop = Math.round(mCollageMargins[1] * getHeight());
                frameLesserRight = Math.round(mCollageMargins[2] * getWidth());
                frameLesserBottom = Math.round(mCollageMargins[3] * getHeight());
            }

            // With width 960, no outer margins, 3 columns and a 10px gap: usable = 950, 950 / 3 =
            // 316.67, and 316.67 - 10 = 306.67 per cell. Three cells (920) plus two 10px edges and
            // two 10px inner gaps add up to 960.
            double usableWidth = getWidth() - frameLesserLeft - frameLesserRight - margin;
            double standardFrameWidth = usableWidth / (double) getColumnCount();
            standardFrameWidth = standardFrameWidth - margin;

            double usableHeight = getHeight() - frameLesserTop - frameLesserBottom - margin;
            double standardFrameHeight = usableHeight / (double) getRowCount();
            standardFrameHeight = standardFrameHeight - margin;

            // With the numbers above, a frame spanning 2 columns is 2 * 306.67 + 10 = 623px wide.
            params.width = (int) Math.round(standardFrameWidth * frame.getWidth() + margin * (frame.getWidth() - 1));
            params.height = (int) Math.round(standardFrameHeight * frame.getHeight() + margin * (frame.getHeight() - 1));

            int fullMargin = (int) Math.round(margin);
            int halfMargin = (int) Math.round(margin / 2.0);

            // Sides on the grid edge get the full gap and inner sides get half, so the halves of
            // two neighbours make one full gap.
            int left = frame.getLocation().y == 0 ? fullMargin : halfMargin;
            int top = frame.getLocation().x == 0 ? fullMargin : halfMargin;
            int right = frame.getLocation().y == getColumnCount() - 1 ? fullMargin : halfMargin;
            int bottom = frame.getLocation().x == getRowCount() - 1 ? fullMargin : halfMargin;

            // The outer margins are added only to sides that lie on the collage edge; the compound
            // += drops the fraction when it converts the float result to int.
            if (mCollageMargins != null && mCollageMargins.length == 4) {
                if (frame.getLocation().y == 0) {
                    left += mCollageMargins[0] * getWidth();
                }

                if (frame.getLocation().x == 0) {
                    top += mCollageMargins[1] * getHeight();
                }

                if (frame.getLocation().y == getColumnCount() - 1) {
                    right += mCollageMargins[2] * getWidth();
                }

                if (frame.getLocation().x == getRowCount() - 1) {
                    bottom += mCollageMargins[3] * getHeight();
                }
            }

            params.setMargins(left, top, right, bottom);

            getChildAt(i).setLayoutParams(params);
        }
    }

    /**
     * Hides the hint and removes the first LinearLayout in each frame, which is the open menu's
     * root (the menu listener casts a button's parent to LinearLayout). It then draws the grid
     * into a new ARGB_8888 bitmap of the view's size. The hint stays hidden afterwards.
     */
    public Bitmap getBitmap() {
        showTapHere(false);

        for (int i = 0; i < getChildCount(); i++) {
            FrameLayout frame = (FrameLayout) getChildAt(i);
            for (int j = 0; j < frame.getChildCount(); j++) {
                if (frame.getChildAt(j) instanceof LinearLayout) {
                    frame.removeViewAt(j);
                    break;
                }
            }
        }

        Bitmap image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        // For updating views visibility
        layout(0, 0, this.getWidth(), this.getHeight());
        draw(canvas);
        return image;
    }

    public int getFrameBackgroundColor() {
        return frameBackgroundColor;
    }

    /**
     * index is the child index; the size is in pixels and is 0 before layout.
     */
    public Point getFrameSize(int index) {
        FrameLayout frame = (FrameLayout) getChildAt(index);
        return new Point(frame.getWidth(), frame.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions use the width spec, so the grid is always as tall as it is wide.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec); // Square view
    }

    /**
     * Marks the frame empty so its next menu offers gallery and camera.
     */
    public void removeImage(int index) {
        FrameLayout fl = (FrameLayout) getChildAt(index);
        fl.removeView(fl.findViewWithTag(TAG_IMAGE));
        fl.setTag(false);
    }

    /**
     * The row and column counts are set before any frames are added, so that the frames' specs fit
     * the grid.
     */
    public void setCollage(final Collage collage) {
        setRowCount(collage.getRowCount());
        setColumnCount(collage.getColumnCount());

        mCollageMargins = collage.getMargins();

        // Wait for layout so the view width is known
        if (getWidth() == 0) {
            // Frame sizes come from getWidth(), so while the width is 0 the work runs once on the
            // first pre-draw and the listener then removes itself.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    addFrames(collage.getFrameArray());
                    setFrameMarginsByRatio(DEFAULT_MARGIN);
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        } else {
            addFrames(collage.getFrameArray());
            setFrameMarginsByRatio(DEFAULT_MARGIN);
        }
    }

    public void setFrameBackgroundColor(int color) {
        frameBackgroundColor = color;
    }

    /**
     * A null bitmap is ignored. index is the child index of the target frame.
     */
    public void setFrameImage(Bitmap bitmap, int index) {

        if (bitmap == null) {
            return;
        }

        final FrameLayout parent = (FrameLayout) getChildAt(index);

        // The negative 6dp margins make the image reach past the frame's edges on every side.
        int margin = -DesignUtils.dpToPx(getContext(), 6);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);

        final GestureImageView view = new GestureImageView(getContext());
        view.setImageBitmap(bitmap);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setRecycle(true);
        // Tapping the image opens or closes the frame's menu just as tapping the frame does.
        view.setOnClickListener((v) -> mFrameClickListener.onClick(parent));
        view.setLayoutParams(params);
        view.setTag(TAG_IMAGE);
        parent.setTag(true);

        // The scale limits need measured sizes, so they are set once, after the next layout pass.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (view.getWidth() == view.getScaledWidth()) {
                    view.setMinScale(1.0f);
                    view.setMaxScale(4.0f);
                } else {
                    // A 300x300 view over a 400x200 image gives 300 * 400 / (300 * 200) = 2, so
                    // the scale ranges from 2 to 8.
                    float scaleX = (float) view.getHeight() * view.getImageWidth() / ((float) view.getWidth() * view.getImageHeight());
                    view.setMinScale(scaleX);
                    view.setMaxScale(scaleX * 4);
                }
            }
        });

        parent.addView(view);
    }

    /**
     * Applies to the frames that already exist and is remembered for frames added later.
     */
    public void setFramesClickable(boolean isClickable) {

        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(isClickable ? mFrameClickListener : null);
        }

        mIsFrameClickable = isClickable;
    }

    /**
     * A ratio of 0 removes the gaps; 1 gives gaps of width/32.
     */
    public void setMargin(double ratio) {
        setFrameMarginsByRatio(ratio);
    }

    public void setOnFrameMenuListener(OnFrameMenuListener listener) {
        mListener = listener;
    }

    /**
     * The state is stored even when no label exists yet, so addTapHere can use it.
     */
    public void showTapHere(boolean show) {

        if (textTapHere != null) {
            textTapHere.setVisibility(show ? VISIBLE : GONE);
        }

        mIsTapHereShowing = show;
    }

    /**
     * Works as a toggle. An open menu is always removed, and a new one opens only when the tap is
     * on a different frame than the one holding the closed menu.
     */
    private OnClickListener mFrameClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            View currentMenu = findViewById(ID_VIEW_MENU);
            boolean isOnSameFrame = false;

            if (currentMenu != null) {
                isOnSameFrame = currentMenu.getParent().equals(v);
                ((FrameLayout) currentMenu.getParent()).removeView(currentMenu);
            }

            if (currentMenu == null || !isOnSameFrame) {
                // The frame's Boolean tag picks the menu, and the matching 1 or 2 tag lets the
                // menu listener tell them apart.
                View menuView = mInflater.inflate(((boolean) v.getTag()) ? R.layout.frame_menu_2 : R.layout.frame_menu_1, null);
                menuView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
                menuView.setTag(((boolean) v.getTag()) ? TAG_MENU_2 : TAG_MENU_1);
                menuView.setId(ID_VIEW_MENU);

                menuView.findViewById(R.id.menu_button_1).setOnClickListener(mMenuClickListener);
                menuView.findViewById(R.id.menu_button_2).setOnClickListener(mMenuClickListener);

                ((FrameLayout) v).addView(menuView);
            }
        }
    };

    /**
     * A button's grandparent is its frame. performClick on that frame runs the toggle above, which
     * closes the menu before the listener is told.
     */
    private OnClickListener mMenuClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            FrameLayout parent = (FrameLayout) v.getParent().getParent();
            parent.performClick();

            if (mListener == null) {
                return;
            }

            // The position is the frame's index among the children; it stays -1 if the frame is
            // not found, and then nothing is reported.
            int position = -1;
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).equals(parent)) {
                    position = i;
                    break;
                }
            }

            if (position == -1) {
                return;
            }

            // Tag 1 (empty frame) maps the buttons to gallery and camera and also hides the hint;
            // tag 2 maps them to replace and remove.
            switch (v.getId()) {
                case R.id.menu_button_1:
                    // Either gallery or replace, depending on which menu is shown
                    if ((int) ((LinearLayout) v.getParent()).getTag() == 1) {
                        showTapHere(false);
                        mListener.gallery(position);
                    } else {
                        mListener.replace(position);
                    }
                    break;
                case R.id.menu_button_2:
                    // Either camera or remove, depending on which menu is shown
                    if ((int) ((LinearLayout) v.getParent()).getTag() == 1) {
                        showTapHere(false);
                        mListener.camera(position);
                    } else {
                        mListener.remove(position);
                    }
                    break;
            }
        }
    };

}
