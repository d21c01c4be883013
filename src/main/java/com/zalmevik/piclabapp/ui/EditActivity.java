/*
 * Runs the photo editing screen. The base image lives in an ImageFragment, with filters and
 * adjustments passed to it through the two fragment callback interfaces. Five overlay mask layers
 * sit in mask_layers, free-hand drawing happens in a DrawingView, and movable text and sticker
 * views are children of mDynamicViewLayout. Each child's position in that layout is its z index,
 * and mSelectedDynamicViewIndex tracks the focused one, so focusDynamicView must run after any add
 * or remove to keep the bottom panels, colour picker and shadow controls in step with the
 * selection. Saving renders the composed layout into a bitmap, stores it in the image loader's
 * memory cache under "main_image", and opens the share screen; paid fonts, overlays and filters
 * are gated through the billing methods of the base activity.
 */
package com.zalmevik.piclabapp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevik.piclabapp.Navigator;
import com.zalmevik.piclabapp.PiclabApplication;
import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.model.FilterFactory;
import com.zalmevik.piclabapp.model.FilterPackage;
import com.zalmevik.piclabapp.overlays.CustomOverlay;
import com.zalmevik.piclabapp.overlays.FileOverlay;
import com.zalmevik.piclabapp.overlays.Overlay;
import com.zalmevik.piclabapp.overlays.OverlayPack;
import com.zalmevik.piclabapp.overlays.OverlaysFragment;
import com.zalmevik.piclabapp.overlays.OverlaysKt;
import com.zalmevik.piclabapp.share.ShareActivity2;
import com.zalmevik.piclabapp.tasks.SetCurrentImageTask;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.zalmevik.piclabapp.util.StickerUtils;
import com.zalmevik.piclabapp.util.Utils;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

/**
 * Activity that hosts all editing tools and receives filter and adjustment callbacks from its
 * bottom fragments.
 */
public class EditActivity extends BaseInAppBillingActivity implements FiltersFragment.Callbacks, ImageAdjustmentFragment.Callbacks {

    static {
        // Loads the native image processing library once, when the class is first loaded; if it is
        // missing, class initialisation fails with UnsatisfiedLinkError before any screen is
        // shown.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Starting colour for the drawing view's brush, set in onCreate before the user picks from the
     * palette.
     */
    private static final int COLOR_BRUSH = Color.GREEN;

    /**
     * Fonts offered in the universal (non-English) list, 17 in total; the adapter loads each by
     * name from fonts/free or fonts/paid depending on its position.
     */
    private static final String[] FONT_LIST_UNIVERSAL = new String[]{"Amatic.ttf", "Comfortaa.ttf", "Gotham.ttf", "Homemade Apple.ttf", "Museo Sans 500.otf", "Museo Sans 700.otf", "Museo Sans 900.otf", "Pequena Swash.otf", "Proxima Nova.otf", "Ribbon.otf", "Grand Hotel.otf", "Grota Sans Rounded.otf", "Kautiva.otf", "Lunchbox Bold.otf", "Lunchbox Light.otf", "Monoton.ttf", "Theano Didot.ttf"};
    /**
     * The first 10 entries of FONT_LIST_UNIVERSAL count as free; positions 10 to 16 are paid and
     * are looked up under fonts/paid.
     */
    private static final int COUNT_FREE_FONT_UNIVERSAL = 10;

    /**
     * Created when the activity is constructed on the main thread, so savePicture's background
     * thread can post UI work back to that thread through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Whichever bottom fragment (adjustments, filters or overlays) was last put into
     * fragment_container; onBackPressed and onClickBack check its type and visibility.
     */
    public BaseFragment mBottomFragment;

    /**
     * Handles screen changes for the shop, sticker picking and the photo re-pick done by error().
     */
    private Navigator navigator = new Navigator(new SetCurrentImageTask());

    private Animation mAnimSlideFromBottom;
    private Animation mAnimPulse;

    private ImageFragment mImageFragment;

    private int mDeviceWidth;
    private int topbarHeight;

    private ProgressBar mProgress;
    private ImageView mSaveButton;

    private FontArrayAdapter mFontArrayAdapterEnglish;
    private FontArrayAdapter mFontArrayAdapterUniversal;
    private ListView mFontListView;

    private FrameLayout mDynamicViewLayout;
    /**
     * Z index of the focused text or sticker, or -1 when none is focused; focusDynamicView is the
     * only place it is written.
     */
    private int mSelectedDynamicViewIndex;

    /**
     * Colour listeners are swapped on the single ColorPicker, and focusDynamicView compares
     * against mDynamicViewColorListener to tell whether the picker is editing a dynamic view or
     * the custom mask.
     */
    private ColorPicker.OnColorChangedListener mMaskColorListener;
    private ColorPicker.OnColorChangedListener mDynamicViewColorListener;
    private DynamicView.OnDoubleTapListener mDynamicDoubleTapListener;

    private FrameLayout mImageFragmentLayout;
    private RelativeLayout mImageLayout;
    private PicLabLabelView mLabel;

    /**
     * One entry per mask layer, indexed by OverlayPack.getLayerIndex(): the chosen overlay index
     * (0 means none) and the last committed alpha from 0 to 255.
     */
    private int[] mSelectedMaskIndex = new int[]{0, 0, 0, 0, 0};
    private int[] mCurrentMaskAlpha = new int[]{255, 255, 255, 255, 255};
    /**
     * Pack chosen in the overlays fragment; its path and layer index decide where applyFileOverlay
     * reads assets from and which layer it writes to.
     */
    private OverlayPack mActiveMask;

    /**
     * Filter name and pack from the last onApplyFilter call; together they decide whether saving
     * must first show the purchase dialog.
     */
    private String mSelectedFilter;
    private FilterPackage mSelectedFilterPack;

    /**
     * True while the font list shows the English adapter; flipped by the choice dialog in
     * onClickUtf8.
     */
    private boolean mIsEnglishOnly = true;

    /**
     * Adds a sticker at the given z, which callers pass as the current child count so it lands on
     * top. Only sticker sources that StickerUtils reports as PDF get the double-tap listener and a
     * white starting colour, which makes them recolourable.
     */
    private void addDynamicSticker(int z, String image) {
        DynamicSticker dynamicView = new DynamicSticker(this, image, z);
        if (StickerUtils.isPdf(image)) {
            dynamicView.setOnDoubleTapListener(mDynamicDoubleTapListener);
            dynamicView.setColor(Color.WHITE);
        }
        // Each dynamic view gets a square twice the screen width, centred, so it can be moved and
        // scaled past the image edges without being clipped by its own bounds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mDeviceWidth * 2, mDeviceWidth * 2, Gravity.CENTER);
        mDynamicViewLayout.addView(dynamicView, layoutParams);
        // Focusing right after adding makes the new view the selection and refreshes the panels
        // for it.
        focusDynamicView(z);
        dynamicView.startAnimation(mAnimPulse);
    }

    /**
     * Adds a text view at z, focuses it, and fires its double-tap handling straight away so the
     * new text opens for editing without an extra tap.
     */
    private void addDynamicText(int z) {
        DynamicText dynamicView = new DynamicText(this, z);
        dynamicView.setOnDoubleTapListener(mDynamicDoubleTapListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mDeviceWidth * 2, mDeviceWidth * 2, Gravity.CENTER);
        mDynamicViewLayout.addView(dynamicView, layoutParams);
        focusDynamicView(z);
        dynamicView.performDoubleTap();
        dynamicView.startAnimation(mAnimPulse);
    }

    /**
     * Confirmation before leaving; only Yes finishes the activity, and No just dismisses the
     * dialog.
     */
    private void alertExit() {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
        dlgBuilder.setMessage(R.string.are_you);
        dlgBuilder.setPositiveButton(R.string.yes, (dialog, which) -> finish());
        dlgBuilder.setNegativeButton(R.string.no, null);
        dlgBuilder.create().show();
    }

    /**
     * Custom overlays place themselves: the overlay's own placer draws it into the
     * customOverlaysLayer frame.
     */
    private void applyCustomOverlay(CustomOverlay overlay) {
        overlay.getOverlayPlacer().applyOverlay(overlay, (FrameLayout) findViewById(R.id.customOverlaysLayer));
    }

    /**
     * Loads a bundled mask image for the active pack from the asset folder formed by appending
     * "big" to the pack path. Overlay index 0 means no mask and sends a null bitmap, which clears
     * the layer; index n uses the (n-1)th file that AssetManager lists in that folder.
     */
    private void applyFileOverlay(FileOverlay overlay) {
        int filterIndex = overlay.getIndex();
        String maskPathBig = mActiveMask.getPath() + "big";
        AssetManager mgr = getAssets();
        String maskFiles[] = null;
        try {
            // If listing fails, the error is logged and maskFiles stays null.
            maskFiles = mgr.list(maskPathBig);
        }
        catch (IOException ex) {
            Log.e(EditActivity.class.getSimpleName(), ex.getMessage());
        }
        if (mImageFragment != null) {
            // Layer 0 is blended into the photo by the image fragment; layers 1 to 4 are plain
            // ImageViews stacked in mask_layers at the same child index as the layer.
            if (mActiveMask.getLayerIndex() == 0) {
                // Decoded at device width on both sides, so masks are square and match the editing
                // area's width.
                Bitmap filterImg = filterIndex != 0
                        ? DesignUtils.getBitmapFromAsset(this, maskPathBig + "/" + maskFiles[filterIndex - 1], mDeviceWidth, mDeviceWidth)
                        : null;
                mImageFragment.blendBitmap(filterImg);
            }
            else {
                Bitmap filterImg = filterIndex != 0
                        ? DesignUtils.getBitmapFromAsset(this, maskPathBig + "/" + maskFiles[filterIndex - 1], mDeviceWidth, mDeviceWidth)
                        : null;
                FrameLayout masks = (FrameLayout) findViewById(R.id.mask_layers);
                ((ImageView) masks.getChildAt(mActiveMask.getLayerIndex())).setImageBitmap(filterImg);
            }
        }
        else {
            // With no image fragment there is nothing to draw on, so error() goes back to choosing
            // a photo.
            error();
        }
    }

    /**
     * Dispatches on the overlay's concrete type; any other Overlay subtype is ignored.
     */
    private void applyOverlay(Overlay overlay) {
        if (overlay instanceof FileOverlay) {
            applyFileOverlay((FileOverlay) overlay);
        }
        else if (overlay instanceof CustomOverlay) {
            applyCustomOverlay((CustomOverlay) overlay);
        }
    }

    /**
     * Returns the child at position z of the dynamic view layout, cast to DynamicView; when z
     * exceeds the child count, null is returned.
     */
    private DynamicView getDynamicView(int z) {
        return (getDynamicViewCount() >= z) ? (DynamicView) mDynamicViewLayout.getChildAt(z) : null;
    }

    /**
     * Clamps the stored index to the child count before the lookup, so a stale index left over
     * after a removal does not go past the end.
     */
    private DynamicView getSelectedDynamicView() {
        return getDynamicView(Math.min(mSelectedDynamicViewIndex, getDynamicViewCount()));
    }

    /**
     * Builds the two font adapters and wires every font-panel control: font list, keyboard
     * detection, text colour, alignment, shadow, shadow colour swatches and the Done button.
     */
    private void initFont() {
        try {
            // The first array is read from fonts/free and the second from fonts/paid.
            String[] paidFants = getAssets().list("fonts/free");
            String[] freeFonts = getAssets().list("fonts/paid");

            // Free fonts come first in the combined array, so the free-array length is the
            // boundary the adapter uses; for example 6 free and 4 paid give positions 0 to 5 free
            // and 6 to 9 paid.
            String[] fonts = new String[paidFants.length + freeFonts.length];
            System.arraycopy(paidFants, 0, fonts, 0, paidFants.length);
            System.arraycopy(freeFonts, 0, fonts, paidFants.length, freeFonts.length);

            mFontArrayAdapterEnglish = new FontArrayAdapter(EditActivity.this, fonts, paidFants.length);
            mFontArrayAdapterUniversal = new FontArrayAdapter(EditActivity.this, FONT_LIST_UNIVERSAL, COUNT_FREE_FONT_UNIVERSAL);
            mFontListView = (ListView) findViewById(R.id.font_list_view);
            mFontListView.setAdapter(mFontArrayAdapterEnglish);
            // Tapping a font sets it on the selected text as "free/" or "paid/" plus the file
            // name, matching the subfolder under fonts that the adapter loads it from.
            mFontListView.setOnItemClickListener((parent, view, position, id) -> {
                FontArrayAdapter adapter = (FontArrayAdapter) mFontListView.getAdapter();

                // The boundary comes from whichever adapter is currently attached, so the check is
                // right for both the English and the universal list.
                if (position < adapter.freeFontsCount) {
                    if (getSelectedDynamicView() instanceof DynamicText) {
                        ((DynamicText) getSelectedDynamicView()).setDynamicTextFontType("free/" + adapter.typefaceArray[position]);
                    }

                    // Rebinds the rows after the font changes.
                    adapter.notifyDataSetChanged();
                }
                else {
                    // Any of these three products unlocks paid fonts; without them the font panel
                    // closes and the unlock dialog opens instead of applying the font.
                    if (hasProduct("fonts") || hasProduct("fonts2") || hasProduct("everything")) {
                        if (getSelectedDynamicView() instanceof DynamicText) {
                            ((DynamicText) getSelectedDynamicView()).setDynamicTextFontType("paid/" + adapter.typefaceArray[position]);
                        }

                        adapter.notifyDataSetChanged();
                    }
                    else {
                        onClickBack(findViewById(R.id.back_font_button));

                        AlertDialog.Builder dlgUnlockFONTs = new AlertDialog.Builder(this);
                        dlgUnlockFONTs.setMessage(getString(R.string.you_want_unlock_fonts, getPrice("fonts2"), getPrice("piclabpro")));
                        // Subscribe opens the shop; the negative button starts the one-off font
                        // purchase.
                        dlgUnlockFONTs.setPositiveButton(R.string.subscribe_now, (di, i) -> navigator.showShop(this));
                        dlgUnlockFONTs.setNegativeButton(R.string.unlock_fonts, (dialog, which) -> purchase("fonts2"));
                        dlgUnlockFONTs.create().show();
                    }
                }
            });
        }
        catch (IOException ex) {
            Log.e(EditActivity.class.getSimpleName(), ex.getMessage(), ex);
        }

        final View activityRootView = findViewById(R.id.edit_activity);
        // Runs on every layout pass to detect the soft keyboard: if the root view is more than 15%
        // taller than the visible frame, the keyboard is taken as open. For example, a 1920 px
        // root with a visible bottom of 1100 px gives 820 px, which is above the 288 px limit.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            activityRootView.getWindowVisibleDisplayFrame(r);

            int heightDiff = activityRootView.getRootView().getHeight() - r.bottom;
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();

            ViewGroup keyboardLayout = (ViewGroup) findViewById(R.id.keyboard_layout);
            if (heightDiff > activityRootView.getRootView().getHeight() * 0.15) {
                // Acts only on the hidden-to-visible change, so repeated layout passes while the
                // keyboard is up do not move the image again.
                if (keyboardLayout.getVisibility() != View.VISIBLE) {
                    // hide color pickers
                    findViewById(R.id.color_picker_layout).setVisibility(View.GONE);
                    findViewById(R.id.shadow_layout).setVisibility(View.GONE);
                    // show keyboard
                    keyboardLayout.setVisibility(View.VISIBLE);

                    if (getSelectedDynamicView() != null) {
                        // Negative when the selected view's centre sits below a line three top-bar
                        // heights above the keyboard. The mDeviceWidth subtraction offsets for the
                        // dynamic view's oversized bounds, which extend beyond the visible
                        // content.
                        int yOffset = (r.bottom - topbarHeight * 3) - ((getSelectedDynamicView().getBottom() - mDeviceWidth) + (getSelectedDynamicView().getInsideView().getHeight() / 2));
                        if (imageLayoutParams != null) {
                            // The image is shifted only from its resting margin, so a second pass
                            // cannot push it up twice.
                            if (imageLayoutParams.topMargin == topbarHeight) {
                                if (yOffset < 0) {
                                    // move image view
                                    imageLayoutParams.topMargin += yOffset;
                                    mImageLayout.setLayoutParams(imageLayoutParams);
                                }
                            }
                        }
                    }
                }
            }
            else if (keyboardLayout.getVisibility() != View.GONE) {
                keyboardLayout.setVisibility(View.GONE);
                if (findViewById(R.id.color_picker_layout).getVisibility() != View.VISIBLE && findViewById(R.id.shadow_layout).getVisibility() != View.VISIBLE) {
                    focusDynamicView(-1);
                    // move image view
                    if (imageLayoutParams != null) {
                        imageLayoutParams.topMargin = topbarHeight;
                        mImageLayout.setLayoutParams(imageLayoutParams);
                    }
                }
            }
        });

        // Color Picker Text
        findViewById(R.id.color_picker_font_button).setOnClickListener(clickedView -> {
            // Opens the shared colour picker on the selected text's colour and points the picker's
            // callback at the dynamic-view listener.
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((ColorPicker) findViewById(R.id.picker)).setOnColorChangedListener(mDynamicViewColorListener);
                ((ColorPicker) findViewById(R.id.picker)).setColor(getSelectedDynamicView().getColor());
                findViewById(R.id.color_picker_layout).setVisibility(View.VISIBLE);
                // animation
                mAnimSlideFromBottom.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        Utils.hideSoftKeyboard(clickedView);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.color_picker_layout).clearAnimation();
                    }

                    @Override public void onAnimationRepeat(Animation animation) {}
                });
                findViewById(R.id.color_picker_layout).startAnimation(mAnimSlideFromBottom);
            }
        });

        // Alignment Listeners
        View.OnClickListener alignmentListener = clickedView -> {
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((DynamicText) getSelectedDynamicView()).setDynamicTextAlignment(Gravity.CENTER);
            }
        };
        findViewById(R.id.center_alignment_button).setOnClickListener(alignmentListener);

        alignmentListener = clickedView -> {
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((DynamicText) getSelectedDynamicView()).setDynamicTextAlignment(Gravity.LEFT);
            }
        };
        findViewById(R.id.left_alignment_button).setOnClickListener(alignmentListener);

        alignmentListener = clickedView -> {
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((DynamicText) getSelectedDynamicView()).setDynamicTextAlignment(Gravity.RIGHT);
            }
        };
        findViewById(R.id.right_alignment_button).setOnClickListener(alignmentListener);

        // Shadow
        findViewById(R.id.shadow_button).setOnClickListener(clickedView -> {
            // Opens the shadow panel and turns the shadow on. Each seek bar is loaded from the
            // text's current values, with intensity stored as radius times 4 to match the divide
            // by 4 in the intensity listener.
            if (getSelectedDynamicView() instanceof DynamicText) {
                DynamicText dynamicText = ((DynamicText) getSelectedDynamicView());
                ((Switch) findViewById(R.id.shadow_toggle)).setChecked(true);
                ((SeekBar) findViewById(R.id.distance_seek_bar)).setProgress((int) dynamicText.getShadowDistanceProgress());
                ((SeekBar) findViewById(R.id.intensity_seek_bar)).setProgress(((int) dynamicText.getShadowRadius()) * 4);
                ((SeekBar) findViewById(R.id.opacity_seek_bar)).setProgress(dynamicText.getShadowAlpha());
                findViewById(R.id.shadow_layout).setVisibility(View.VISIBLE);
                // animation
                mAnimSlideFromBottom.setAnimationListener(new Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        Utils.hideSoftKeyboard(clickedView);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.shadow_layout).clearAnimation();
                    }

                    @Override public void onAnimationRepeat(Animation animation) {}
                });
                findViewById(R.id.shadow_layout).startAnimation(mAnimSlideFromBottom);
            }
        });
        ((Switch) findViewById(R.id.shadow_toggle)).setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((DynamicText) getSelectedDynamicView()).showShadow(isChecked);
            }
        });
        ((SeekBar) findViewById(R.id.distance_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getSelectedDynamicView() instanceof DynamicText) {
                    ((DynamicText) getSelectedDynamicView()).setShadowDistanceProgress(progress);
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        ((SeekBar) findViewById(R.id.intensity_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getSelectedDynamicView() instanceof DynamicText) {
                    // Progress maps to radius as progress / 4, and only radii above 1 are applied;
                    // for example progress 4 gives 1.0 and is ignored, and progress 10 gives 2.5.
                    float radius = ((float) progress) / 4;
                    if (radius > 1) {
                        ((DynamicText) getSelectedDynamicView()).setShadowRadius(radius);
                    }
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        ((SeekBar) findViewById(R.id.opacity_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getSelectedDynamicView() instanceof DynamicText) {
                    // Progress is forwarded to setShadowOpacity only when progress / 4 is above 1,
                    // so values 0 to 4 leave the opacity unchanged.
                    float radius = ((float) progress) / 4;
                    if (radius > 1) {
                        ((DynamicText) getSelectedDynamicView()).setShadowOpacity(progress);
                    }
                }
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Shadow Color
        View.OnClickListener shadowColorListener = clickedView -> {
            for (int i = 0; i < ((LinearLayout) clickedView.getParent()).getChildCount(); i++) {
                if ((((LinearLayout) clickedView.getParent()).getChildAt(i)).equals(clickedView)) {
                    if (getSelectedDynamicView() instanceof DynamicText) {
                        TypedArray imgs = getResources().obtainTypedArray(R.array.colors);
                        ((DynamicText) getSelectedDynamicView()).setShadowColor(imgs.getColor(i, 0x00000000));
                        // A TypedArray must be recycled after each use, here and after building
                        // the swatches.
                        imgs.recycle();
                    }
                }
            }
        };
        LinearLayout shadowLayout = (LinearLayout) findViewById(R.id.colors_linear_layout);
        // One equal-weight swatch per entry in R.array.colors, filled with that colour; missing
        // entries fall back to transparent.
        TypedArray imgs = getResources().obtainTypedArray(R.array.colors);
        for (int i = 0; i < imgs.length(); i++) {
            FrameLayout f = new FrameLayout(this);
            f.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            f.setOnClickListener(shadowColorListener);
            f.setBackgroundColor(imgs.getColor(i, 0x00000000));
            shadowLayout.addView(f);
        }
        imgs.recycle();

        // Done Button
        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Done drops focus at once, which hides the keyboard-driven panels, then 100 ms
                // later refocuses the same view and reopens the font panel for it. If nothing was
                // selected, it only unfocuses.
                final DynamicView dynamicView = getSelectedDynamicView();
                focusDynamicView(-1);
                if (dynamicView == null) return;
                dynamicView.postDelayed(() -> {
                    focusDynamicView(dynamicView.getIndex());
                    onClickFont(clickedView);
                }, 100);
            }
        });
    }

    /**
     * True only when a pack is chosen, the factory reports it locked, and a real filter other than
     * "No Filter" is applied; the no-filter state never needs a purchase.
     */
    private boolean needsToPurchaseFilter() {
        return mSelectedFilterPack != null && FilterFactory.Companion.isFilterLocked(this, mSelectedFilterPack) && mSelectedFilter != null && !mSelectedFilter.equals("No Filter");
    }

    private void showFilterPurchaseScreen() {
        // Builds an android.resource URI from the pack's image resource id, so the dialog can load
        // the pack artwork like any other image URI.
        String url = "android.resource://"
                + getResources().getResourcePackageName(mSelectedFilterPack.getImgResId()) + "/"
                + getResources().getResourceTypeName(mSelectedFilterPack.getImgResId()) + "/"
                + getResources().getResourceEntryName(mSelectedFilterPack.getImgResId());
        // Kept in a field; a new instance replaces it each time the dialog is shown.
        mAdPurchasingDialogFragment =
                AdPurchasingDialogFragment.newInstance(
                        url, mSelectedFilterPack.getName(), getPrice(mSelectedFilterPack.getPurchaseId()), mSelectedFilterPack.getPurchaseId());

        mAdPurchasingDialogFragment.show(getSupportFragmentManager(), "filter_purchasing");
    }

    private AdPurchasingDialogFragment mAdPurchasingDialogFragment;

    /**
     * Fallback used when the image fragment is missing: reopens the photo editing flow through the
     * navigator and closes this screen.
     */
    void error() {
        navigator.editPhoto(this);
        finish();
    }

    /**
     * Gives focus to the view at z and removes it from all others; any z that matches no child
     * (callers use -1) clears the selection. It then updates the colour picker, font button icon
     * and shadow controls for the new selection.
     */
    public void focusDynamicView(int z) {
        boolean hadFocus = false;
        for (int i = 0; i < getDynamicViewCount(); i++) {
            getDynamicView(i).setFocus(i == z);
            // Records whether any child matched z, so an out-of-range index is treated like -1.
            hadFocus |= i == z;
        }
        if (hadFocus) {
            mSelectedDynamicViewIndex = z;

            // Bitmap stickers cannot be recoloured, so the colour picker closes; for text or PDF
            // stickers an open picker that is editing dynamic views is moved to the new
            // selection's colour.
            if (getSelectedDynamicView() instanceof DynamicSticker && !StickerUtils.isPdf((String) getSelectedDynamicView().getSource())) {
                findViewById(R.id.color_picker_layout).setVisibility(View.GONE);
            }
            else {
                if (findViewById(R.id.color_picker_layout).getVisibility() == View.VISIBLE && ((ColorPicker) findViewById(R.id.picker)).getOnColorChangedListener().equals(mDynamicViewColorListener)) {
                    ((ColorPicker) findViewById(R.id.picker)).setColor(getSelectedDynamicView().getColor());
                }
            }

            // The font button shows the text icon when a text is selected and the text-plus icon
            // otherwise, since onClickFont adds a new text when no text is selected.
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((TextView) findViewById(R.id.font_button)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text, 0, 0);

                DynamicText dynamicText = ((DynamicText) getSelectedDynamicView());
                ((SeekBar) findViewById(R.id.font_fill_seek_bar)).setProgress(dynamicText.getDynamicTextAlpha());

                if (findViewById(R.id.shadow_layout).getVisibility() == View.VISIBLE) {
                    ((Switch) findViewById(R.id.shadow_toggle)).setChecked(dynamicText.hasShadow());
                    ((SeekBar) findViewById(R.id.distance_seek_bar)).setProgress((int) dynamicText.getShadowDistanceProgress());
                    ((SeekBar) findViewById(R.id.intensity_seek_bar)).setProgress(((int) dynamicText.getShadowRadius()) * 4);
                    ((SeekBar) findViewById(R.id.opacity_seek_bar)).setProgress(dynamicText.getShadowAlpha());
                }
            }
            else {
                ((TextView) findViewById(R.id.font_button)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text_plus, 0, 0);
            }
        }
        else {
            mSelectedDynamicViewIndex = -1;
            ((TextView) findViewById(R.id.font_button)).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_text_plus, 0, 0);
            findViewById(R.id.color_picker_layout).setVisibility(View.GONE);
            findViewById(R.id.shadow_layout).setVisibility(View.GONE);
        }

        // Removes the first empty text that is not the selection and stops there, so the panel
        // check below is skipped on that call; empty texts are dropped as soon as focus leaves
        // them.
        for (int i = 0; i < getDynamicViewCount(); i++) {
            if (getDynamicView(i) instanceof DynamicText && ((DynamicText) getDynamicView(i)).isEmpty() && i != mSelectedDynamicViewIndex) {
                getDynamicView(i).remove();
                return;
            }
        }

        // With nothing selected the font panel has nothing to act on, so it is closed.
        if (getSelectedDynamicView() == null) {
            onClickBack(findViewById(R.id.back_font_button));
        }
    }

    /**
     * Every child of the dynamic view layout counts, so this assumes the layout holds only dynamic
     * views.
     */
    public int getDynamicViewCount(){
        return mDynamicViewLayout.getChildCount();
    }

    /**
     * Renumbers every remaining view to its child position after a removal, so getIndex() stays
     * equal to the z that focusDynamicView and getDynamicView use.
     */
    public void onDynamicViewRemoved() {
        for (int i = 0; i < getDynamicViewCount(); i++) {
            getDynamicView(i).setIndex(i);
        }
    }

    /**
     * Restores the main tool buttons and hides the mask colour button, which is only meaningful
     * while the overlays fragment is open.
     */
    public void onFragmentDismissed() {
        findViewById(R.id.buttons_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.color_picker_mask_button).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The navigator turns the sticker picker's result into a file, or null for other requests
        // or a cancelled pick; a picked sticker is added on top of the stack.
        File image = navigator.selectedSticker(requestCode, resultCode, data);
        if (image != null) {
            addDynamicSticker(getDynamicViewCount(), image.getPath());
        }
    }

    @Override
    public void onApplyFilter(FilterPackage filterPackage, @Nullable final String theFilter, int progress) {
        if (mImageFragment == null) {
            error();
            return;
        }

        // A change counts only for a non-null pack that differs from the current one, so moving
        // the strength slider within a locked pack does not reopen the purchase dialog.
        boolean filterChanged = filterPackage != null && !filterPackage.equals(mSelectedFilterPack);
        mSelectedFilterPack = filterPackage;
        mSelectedFilter = theFilter;
        mImageFragment.applyFilter(theFilter, progress);

        if (needsToPurchaseFilter() && filterChanged) {
            showFilterPurchaseScreen();
        }
    }

    /**
     * Back closes the open bottom fragment first (unless it handled back itself), then clears a
     * dynamic-view selection, and only then asks whether to leave.
     */
    @Override
    public void onBackPressed() {
        if (mBottomFragment != null && mBottomFragment.isVisible()) {
            if (!mBottomFragment.onBackPressed()) {
                getSupportFragmentManager().popBackStack();
            }
            findViewById(R.id.color_picker_mask_button).setVisibility(View.GONE);
        }
        else if (getSelectedDynamicView() != null) {
            focusDynamicView(-1);
        }
        else {
            alertExit();
        }
    }

    /**
     * Shared handler for the back buttons of the colour picker, shadow panel, font panel and the
     * bottom fragments, told apart by the clicked view's id.
     */
    public void onClickBack(View view) {
        if (view.getId() == R.id.back_color_picker) {
            findViewById(R.id.color_picker_layout).setVisibility(View.GONE);
            // Leaving the text colour picker hands control back to the text's double-tap handling,
            // except while the overlays fragment is in use, because then the picker was editing
            // the mask colour.
            if (getSelectedDynamicView() instanceof DynamicText && !(mBottomFragment instanceof OverlaysFragment)) {
                getSelectedDynamicView().performDoubleTap();
            }
        }
        else if (view.getId() == R.id.back_shadow) {
            // The shadow panel can only be opened for a selected text, so the selection is used
            // without a null check.
            findViewById(R.id.shadow_layout).setVisibility(View.GONE);
            getSelectedDynamicView().performDoubleTap();
        }
        else {
            findViewById(R.id.buttons_layout).setVisibility(View.VISIBLE);
            if (view.getId() == R.id.back_font_button) {
                findViewById(R.id.font_layout).setVisibility(View.GONE);
                // The image goes back under the top bar only when no other panel that moved it is
                // still showing.
                if (findViewById(R.id.color_picker_layout).getVisibility() != View.VISIBLE && findViewById(R.id.shadow_layout).getVisibility() != View.VISIBLE) {

                    RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
                    if (imageLayoutParams != null) {
                        imageLayoutParams.topMargin = topbarHeight;
                        mImageLayout.setLayoutParams(imageLayoutParams);
                    }
                }
            }
            else {
                findViewById(R.id.color_picker_mask_button).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the adjustments panel with slide animations and a back-stack entry, so back or
     * popBackStack returns to the main buttons, which are hidden meanwhile.
     */
    public void onClickEffect(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down);
        mBottomFragment = new ImageAdjustmentFragment();
        transaction.replace(R.id.fragment_container, mBottomFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        findViewById(R.id.buttons_layout).setVisibility(View.INVISIBLE);
    }

    public void onClickFilter(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down);
        mBottomFragment = new FiltersFragment();
        transaction.replace(R.id.fragment_container, mBottomFragment);
        transaction.addToBackStack(null);
        // Unlike the adjustments panel, the filters and overlays panels commit while allowing
        // state loss, so they do not throw if opened after state was saved.
        transaction.commitAllowingStateLoss();
        findViewById(R.id.buttons_layout).setVisibility(View.INVISIBLE);
    }

    /**
     * With no selection, or a sticker selected, this adds a new text on top. With a text selected,
     * it opens the font panel, scrolls the font list to that text's font, and loads its fill
     * alpha.
     */
    public void onClickFont(View view) {
        if (getSelectedDynamicView() == null || getSelectedDynamicView() instanceof DynamicSticker) {
            addDynamicText(getDynamicViewCount());
        }
        else {
            // check for font
            String typefaceArray[] = ((FontArrayAdapter) mFontListView.getAdapter()).typefaceArray;
            for (int i = 0; i < typefaceArray.length; i++) {
                // A font matches when its "free/" or "paid/" prefix, chosen by the position
                // boundary, plus file name equals the text's stored font type.
                if (((DynamicText) getSelectedDynamicView()).getDynamicTextFontType().equals((i < ((FontArrayAdapter) mFontListView.getAdapter()).freeFontsCount ? "free/" : "paid/") + typefaceArray[i])) {
                    mFontListView.setSelection(i - 1);
                    break;
                }
            }
            // fill seekbar
            SeekBar seekBar = (SeekBar) findViewById(R.id.font_fill_seek_bar);
            // A fresh fill listener is attached each time the panel opens; it always acts on
            // whatever is selected at change time.
            seekBar.setOnSeekBarChangeListener(new FontFillListener());
            if (getSelectedDynamicView() instanceof DynamicText) {
                seekBar.setProgress(((DynamicText) getSelectedDynamicView()).getDynamicTextAlpha());
            }
            // change buttons layout to fonts layout
            findViewById(R.id.font_layout).setVisibility(View.VISIBLE);

            mAnimSlideFromBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // As the panel slides in, the image moves up when the selected view's centre
                    // would fall below a line two top-bar heights above the font panel; a negative
                    // yOffset is the overlap.
                    RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) mImageLayout.getLayoutParams();
                    if (getSelectedDynamicView() != null) {
                        int yOffset = (findViewById(R.id.font_layout).getTop() - topbarHeight * 2) - ((getSelectedDynamicView().getBottom() - mDeviceWidth) + (getSelectedDynamicView().getInsideView().getHeight() / 2));
                        if (imageLayoutParams != null) {
                            if (imageLayoutParams.topMargin == topbarHeight) {
                                if (yOffset < 0) {
                                    // move image view
                                    imageLayoutParams.topMargin += yOffset;
                                    mImageLayout.setLayoutParams(imageLayoutParams);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.font_layout).clearAnimation();
                    // The main buttons are hidden only after the slide finishes, so they stay
                    // visible under the panel while it animates.
                    EditActivity.this.findViewById(R.id.buttons_layout).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            findViewById(R.id.font_layout).startAnimation(mAnimSlideFromBottom);
        }
    }

    /**
     * Opens the overlays panel and connects its callbacks. The alpha seek bar drives MaskListener,
     * pack selection sets mActiveMask, and overlay selection applies the overlay or asks for a
     * purchase.
     */
    public void onClickMask(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down);
        mBottomFragment = new OverlaysFragment();
        transaction.replace(R.id.fragment_container, mBottomFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
        findViewById(R.id.buttons_layout).setVisibility(View.INVISIBLE);
        ((OverlaysFragment) mBottomFragment).setOnSeekBarChangeListener(new MaskListener());
        ((OverlaysFragment) mBottomFragment).setOnOverlaySelectedListener(overlay -> {
            // An overlay locked for purchase offers the shop or a single overlay-pack purchase.
            // Otherwise, a pro-locked pack still allows index 0 (no mask) but prompts a
            // subscription for any real overlay.
            if (OverlaysKt.isLocked(overlay, this)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.you_want_unlock_masks, getPrice("overlays2"), getPrice("piclabpro")))
                        .setPositiveButton(R.string.pro_description_1, (dialog, which) -> navigator.showShop(this))
                        .setNegativeButton(R.string.unlock_masks, (dialog, which) -> purchase("overlays2")).show();
            }
            else if (OverlaysKt.isProLocked(mActiveMask, this) && overlay.getIndex() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.unlock_pro_experience)
                        .setPositiveButton(R.string.subscribe_now, (dialog, which) -> {
                            navigator.showShop(this);
                        })
                        .setNegativeButton(R.string.cancel, null).show();
            }
            else {
                ((OverlaysFragment) mBottomFragment).setSeekBarPosition(mCurrentMaskAlpha[mActiveMask.getLayerIndex()]);
                mSelectedMaskIndex[mActiveMask.getLayerIndex()] = overlay.getIndex();
                applyOverlay(overlay);
                // Layer 3 is the tintable custom mask, so the mask colour button appears only when
                // it is chosen.
                if (mActiveMask.getLayerIndex() == 3) {
                    findViewById(R.id.color_picker_mask_button).setVisibility(View.VISIBLE);
                }
            }
            // The listeners are Kotlin functions returning Unit, so they return null from Java.
            return null;
        });
        ((OverlaysFragment) mBottomFragment).setOnOverlayPackSelectedListener(overlayPack -> {
            mActiveMask = overlayPack;
            return null;
        });
    }

    /**
     * Opens the colour picker for mask layer 3, starting from the colour stored in that layer's
     * tag or white if none has been set; mMaskColorListener writes the tag on every change.
     */
    public void onClickMaskColor(View view) {
        ((ColorPicker) findViewById(R.id.picker)).setOnColorChangedListener(mMaskColorListener);
        int currentColor = ((FrameLayout) findViewById(R.id.mask_layers)).getChildAt(3).getTag() == null
                ? Color.WHITE
                : (int) ((FrameLayout) findViewById(R.id.mask_layers)).getChildAt(3).getTag();
        ((ColorPicker) findViewById(R.id.picker)).setColor(currentColor);
        findViewById(R.id.color_picker_layout).setVisibility(View.VISIBLE);
        // animation
        mAnimSlideFromBottom.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.color_picker_layout).clearAnimation();
            }

            @Override public void onAnimationRepeat(Animation animation) {}
        });
        findViewById(R.id.color_picker_layout).startAnimation(mAnimSlideFromBottom);
    }

    public void onClickStickers(View view) {
        navigator.pickSticker(this);
    }

    /**
     * Item 0 selects the English-only list and item 1 the universal list; the list view swaps
     * adapters right away.
     */
    public void onClickUtf8(View view) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_utf8)
                .setSingleChoiceItems(R.array.utf8, !mIsEnglishOnly ? 1 : 0, (dialog, which) -> {
                    mIsEnglishOnly = (which == 0);
                    FontArrayAdapter adapter = mIsEnglishOnly ? mFontArrayAdapterEnglish : mFontArrayAdapterUniversal;
                    mFontListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                })
                .setPositiveButton(R.string.ok, null).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen width in pixels is used throughout as the editing area's side: mask decode size,
        // dynamic view bounds and offsets.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mDeviceWidth = size.x;

        setContentView(R.layout.activity_edit);
        ((TextView) findViewById(com.parse.R.id.title)).setText(R.string.edit);

        mProgress = (ProgressBar) findViewById(R.id.progress_bar);

        mAnimSlideFromBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_bottom);
        mAnimPulse = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
        DrawingView drawingView = (DrawingView) findViewById(R.id.drawing);

        // The image fragment is created and mImageFragment assigned only on first creation; after
        // a recreation from saved state it stays null, and the methods that need it call error().
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            Bundle extras = getIntent().getExtras();
            // Defaults to 3 when no extras are passed; if extras exist without the key, getInt
            // returns 0.
            int aspectRatio = 3;
            if (extras != null) {
                aspectRatio = extras.getInt("EXTRA_ASPECT_RATIO");
            }
            mImageFragment = ImageFragment.newInstance(aspectRatio);
            transaction.replace(R.id.image_fragment, mImageFragment);

            transaction.commit();
        }

        // Tapping the image toggles the pencil button when nothing is selected, or otherwise just
        // clears the selection.
        findViewById(R.id.image_fragment).setOnClickListener(view -> {
            if (getSelectedDynamicView() == null) {
                findViewById(R.id.pencil_button).setVisibility(findViewById(R.id.pencil_button).getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
            else {
                focusDynamicView(-1);
            }
        });

        topbarHeight = (int) getResources().getDimension(R.dimen.topbar_height);
        mImageLayout = (RelativeLayout) findViewById(R.id.image_layout);
        mLabel = (PicLabLabelView) findViewById(R.id.piclab_label);
        mImageFragmentLayout = (FrameLayout) findViewById(R.id.image_fragment);
        // One-shot layout listener, removed at once, that places the watermark label near the
        // bottom-right of the image once real sizes are known. The margins centre the image inside
        // its parent; for example a 1080 parent and a 960 frame give a left margin of 60.
        mImageFragmentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mImageFragmentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int leftMargin = ((View) mImageFragmentLayout.getParent()).getWidth() - mImageFragmentLayout.getWidth();
                leftMargin /= 2;
                int topMargin = ((View) mImageFragmentLayout.getParent()).getHeight() - mImageFragmentLayout.getHeight();
                topMargin /= 2;

                if (mImageFragment == null || mImageFragment.getView() == null) return;
                View image = mImageFragment.getView().findViewById(R.id.image);
                int rightPadding = DesignUtils.dpToPx(EditActivity.this, 10);
                View buttonsLayout = findViewById(R.id.buttons_layout);
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mLabel.getLayoutParams();
                // When the image extends below the button bar, the label sits 96 dp above the
                // buttons; otherwise it sits 16 dp above the image bottom.
                if (image.getBottom() > buttonsLayout.getTop()) {
                    l.topMargin = topMargin + buttonsLayout.getTop() - mLabel.getHeight() - DesignUtils.dpToPx(EditActivity.this, 96);
                }
                else {
                    l.topMargin = topMargin + image.getBottom() - mLabel.getHeight() - DesignUtils.dpToPx(EditActivity.this, 16);
                }
                l.leftMargin = leftMargin + image.getRight() - mLabel.getWidth() - rightPadding;
                mLabel.setLayoutParams(l);
            }
        });
        mDynamicViewLayout = (FrameLayout) findViewById(R.id.dynamic_view_layout);

        mSaveButton = (ImageView) findViewById(R.id.next);
        findViewById(R.id.close).setOnClickListener(v -> alertExit());
        // Saving is blocked by the purchase dialog while a locked filter is applied. Otherwise the
        // button is disabled until savePicture's UI callback or its failure path enables it again,
        // which prevents double saves.
        mSaveButton.setOnClickListener(v -> {
            if (needsToPurchaseFilter()) {
                showFilterPurchaseScreen();
            }
            else {
                mSaveButton.setClickable(false);
                savePicture();
            }
        });

        // Must run after mImageLayout is set, because the keyboard listener registered there reads
        // it.
        initFont();

        ColorPicker picker = (ColorPicker) findViewById(R.id.picker);
        picker.setShowOldCenterColor(false);
        SVBar svBar = (SVBar) findViewById(R.id.svbar);
        picker.addSVBar(svBar);

        // Applies picker colours to the selected text or sticker; picking white also pushes the
        // saturation/value bar to 1 so the bar matches pure white.
        mDynamicViewColorListener = pickerColor -> {
            if (getSelectedDynamicView() != null) {
                getSelectedDynamicView().setColor(pickerColor);
            }
            if (pickerColor == Color.WHITE) {
                svBar.setValue(1f);
            }
        };

        // Tints mask layer 3 and stores the colour in its tag, which onClickMaskColor reads back
        // as the starting colour.
        mMaskColorListener = pickerColor -> {
            FrameLayout masks = (FrameLayout) findViewById(R.id.mask_layers);
            ImageView customMask = (ImageView) masks.getChildAt(3);
            customMask.setColorFilter(pickerColor);
            customMask.setTag(pickerColor);
        };

        // Double tap focuses a text for editing; on a sticker it opens the colour picker on that
        // sticker's colour.
        mDynamicDoubleTapListener = dynamicView -> {
            if (dynamicView instanceof DynamicText) {
                focusDynamicView(dynamicView.getIndex());
            }
            else if (dynamicView instanceof DynamicSticker) {
                ((ColorPicker) findViewById(R.id.picker)).setOnColorChangedListener(mDynamicViewColorListener);
                ((ColorPicker) findViewById(R.id.picker)).setColor(dynamicView.getColor());
                findViewById(R.id.color_picker_layout).setVisibility(View.VISIBLE);
                // animation
                mAnimSlideFromBottom.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Utils.hideSoftKeyboard(dynamicView);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.color_picker_layout).clearAnimation();
                    }

                    @Override public void onAnimationRepeat(Animation animation) {}
                });
                findViewById(R.id.color_picker_layout).startAnimation(mAnimSlideFromBottom);
            }
        };

        // UNDO button
        ImageButton undoButton = (ImageButton) findViewById(R.id.undo_button);
        // Each undo removes one line; the button takes the colour of the line now on top, and
        // hides when nothing is left to undo.
        undoButton.setOnClickListener(clickedView -> {
            if (drawingView.hasUndo()) {
                drawingView.undo();

                if (drawingView.hasUndo()) {
                    ((GradientDrawable) undoButton.getBackground()).setColor(drawingView.getLastLineColor());
                }
                else {
                    undoButton.setVisibility(View.GONE);
                }
            }

        });

        // PENCIL button
        ImageButton pencilButton = (ImageButton) findViewById(R.id.pencil_button);
        drawingView.setColor(COLOR_BRUSH);
        // Every finished stroke shows the undo button in that stroke's colour.
        drawingView.setOnDrawListener(() -> {
            undoButton.setVisibility(View.VISIBLE);

            ((GradientDrawable) undoButton.getBackground()).setColor(drawingView.getLastLineColor());
        });
        // Toggles drawing mode. Turning on shows a round button in the brush colour plus the
        // palette and, if there is history, undo; turning off restores the plain button and hides
        // the palette and undo.
        pencilButton.setOnClickListener(clickedView -> {
            if (!drawingView.isDrawingEnabled()) {
                // turn on
                drawingView.setDrawingEnabled(true);
                pencilButton.setBackgroundResource(R.drawable.round_button);
                ((GradientDrawable) pencilButton.getBackground()).setColor(drawingView.getColor());
                pencilButton.setImageResource(R.drawable.pencil);
                findViewById(R.id.color_palette).setVisibility(View.VISIBLE);
                if (drawingView.hasUndo()) {
                    undoButton.setVisibility(View.VISIBLE);
                }
            }
            else {
                // turn off
                drawingView.setDrawingEnabled(false);
                pencilButton.setBackgroundResource(R.drawable.pencil_button_normal);
                pencilButton.setImageBitmap(null);
                findViewById(R.id.color_palette).setVisibility(View.GONE);
                undoButton.setVisibility(View.GONE);
            }
        });

        // color palette
        ColorPaletteView palette = (ColorPaletteView) findViewById(R.id.color_palette);
        // Palette colours set both the brush and the pencil button fill. The cast is caught
        // because the button's background is only a GradientDrawable while drawing mode has set
        // round_button.
        palette.setOnColorChangedListener(paletteColor -> {
            try {
                ((GradientDrawable) pencilButton.getBackground()).setColor(paletteColor);
            }
            catch (ClassCastException ex) {
                Log.e(EditActivity.class.getSimpleName(), ex.getMessage(), ex);
            }
            drawingView.setColor(paletteColor);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((PiclabApplication) getApplicationContext()).setStickersActivityState(null);
        FiltersFragment.destroy();
    }

    /**
     * Reaction to products already owned: any of four products removes the watermark label, and
     * the font2 product rebinds the English list so its lock icons update.
     */
    @Override
    public void onGot(String sku) {
        switch (sku) {
            case "watermark":
            case "fonts":
            case "overlays":
            case "everything":
                mLabel.setVisibility(View.GONE);
                break;
            case "fonts2":
                if (mFontArrayAdapterEnglish != null) {
                    mFontArrayAdapterEnglish.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onImageAdjustmentChanged(String filterName, final int progress) {
        if (mImageFragment == null) {
            error();
            return;
        }

        // Rotation first removes the image frame's margins before the fragment applies it.
        if (filterName.equals("Rotation")) {
            RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) mImageFragmentLayout.getLayoutParams();
            l.leftMargin = 0;
            l.topMargin = 0;
            mImageFragmentLayout.setLayoutParams(l);
        }
        mImageFragment.applyFilter(filterName, progress);
    }

    @Override
    public void onPurchased(String sku) {
        // Reaction to a new purchase: only the watermark and everything products hide the label
        // here, and the font2 product refreshes the English list's lock icons.
        switch (sku) {
            case "watermark":
            case "everything":
                mLabel.setVisibility(View.GONE);
                break;
            case "fonts2":
                if (mFontArrayAdapterEnglish != null) {
                    mFontArrayAdapterEnglish.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Owning any of these four products hides the watermark label; otherwise it is shown, can
        // be dismissed, and opens the shop when tapped.
        if (hasProduct("fonts") || hasProduct("overlays") || hasProduct("everything") || hasProduct("watermark")) {
            mLabel.setVisibility(View.GONE);
        }
        else {
            mLabel.setVisibility(View.VISIBLE);
            mLabel.setDismissEnabled();
            mLabel.setOnClickListener(view -> {
                navigator.showShop(EditActivity.this);
            });
        }
    }

    /**
     * Asks the image fragment, from a background thread, to show its plain image view, then on the
     * main thread hides all editing chrome, renders image_layout to a bitmap, crops it and opens
     * the share screen.
     */
    public void savePicture() {
        if (mImageFragment == null) {
            error();
            return;
        }

        mProgress.setVisibility(View.VISIBLE);

        Thread thread = new Thread(() -> {
            // The fragment may call back from any thread, so all view work is posted through
            // mHandler to the main thread; any visibility other than VISIBLE just clears the
            // progress and re-enables saving.
            ImageFragment.Callbacks callbacks = visibility -> mHandler.post(() -> {
                if (visibility == View.VISIBLE) {
                    // label
                    mLabel.prepareForPrint();
                    // hide dynamic images
                    focusDynamicView(-1);
                    // hide pencil and others
                    ImageButton pencilButton = (ImageButton) findViewById(R.id.pencil_button);
                    findViewById(R.id.undo_button).setVisibility(View.GONE);
                    findViewById(R.id.color_palette).setVisibility(View.GONE);
                    findViewById(R.id.buttons_layout).setVisibility(View.GONE);
                    ((DrawingView) (findViewById(R.id.drawing))).setDrawingEnabled(false);
                    pencilButton.setBackgroundResource(R.drawable.pencil_button_normal);
                    pencilButton.setImageBitmap(null);
                    pencilButton.setVisibility(View.GONE);

                    // create bitmap
                    View view = findViewById(R.id.image_layout);
                    // A zero-sized layout cannot back a bitmap, so the save is aborted and the
                    // controls restored.
                    if (view.getWidth() == 0 || view.getHeight() == 0) {
                        restoreAfterFailedCapture();
                        Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    view.layout(0, 0, 0, 0);
                    view.draw(canvas);
                    // Once the capture is drawn, the fragment's plain image view is hidden again.
                    mImageFragment.showImageView(false, null);

                    ImageLoader loader = ImageLoader.getInstance();
                    // The crop trims the same margin from each side, taken from the image frame's
                    // position; for example 1080 px wide with the frame at x = 60 keeps a 960 px
                    // wide region starting at 60.
                    int cropX = Math.round(((View) mImageFragment.getView().getParent()).getX());
                    int cropY = Math.round(((View) mImageFragment.getView().getParent()).getY());
                    try {
                        // Stored in the image loader's memory cache under "main_image" for the
                        // share screen; any failure, including running out of memory, is caught
                        // and the controls restored.
                        loader.getMemoryCache().put("main_image", Bitmap.createBitmap(b, cropX, cropY, b.getWidth() - cropX * 2, b.getHeight() - cropY * 2));
                    }
                    catch (Throwable error) {
                        Log.e(EditActivity.class.getSimpleName(), "Error creating image", error);
                        restoreAfterFailedCapture();
                        Toast.makeText(this, R.string.error_try_again, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent i = new Intent(EditActivity.this, ShareActivity2.class);
                    startActivity(i);
                }
                // Reached after a successful capture as well; on the early returns,
                // restoreAfterFailedCapture has already done this.
                mProgress.setVisibility(View.GONE);
                mSaveButton.setClickable(true);
            });
            mImageFragment.showImageView(true, callbacks);
        });

        thread.start();
    }

    /**
     * Undoes the save-in-progress state so the user can try again; the other tools hidden for the
     * capture stay hidden.
     */
    private void restoreAfterFailedCapture() {
        mProgress.setVisibility(View.GONE);
        mSaveButton.setClickable(true);
        findViewById(R.id.buttons_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Live mask opacity: progress from 0 to 255 becomes view alpha, for example 128 gives about
     * 0.50. The value is stored per layer only when the drag ends.
     */
    private class MaskListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            if (mActiveMask != null) {
                FrameLayout masks = (FrameLayout) findViewById(R.id.mask_layers);
                masks.getChildAt(mActiveMask.getLayerIndex()).setAlpha(((float) progress) / 255f);
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mCurrentMaskAlpha[mActiveMask.getLayerIndex()] = seekBar.getProgress();
        }
    }

    /**
     * Sets the selected text's fill alpha straight from the seek bar progress as it moves.
     */
    private class FontFillListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (getSelectedDynamicView() instanceof DynamicText) {
                ((DynamicText) getSelectedDynamicView()).setDynamicTextAlpha(progress);
            }
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    /**
     * Font list rows showing each font name in its own typeface. Positions below freeFontsCount
     * load from fonts/free; the rest load from fonts/paid and show a lock unless a font product is
     * owned.
     */
    public class FontArrayAdapter extends ArrayAdapter<String> {
        private final Context context;
        private final String[] typefaceArray;
        private final int freeFontsCount;

        public FontArrayAdapter(Context context, String[] typefaceArray, int freeCount) {
            super(context, R.layout.list_item_font, typefaceArray);
            this.context = context;
            this.typefaceArray = typefaceArray;
            this.freeFontsCount = freeCount;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated every time, and the typeface is created from assets on each
            // bind.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.list_item_font, parent, false);
            TextView textView = (TextView) rowView.findViewById(R.id.font_name);
            // Shows the file name without its extension, for example "Museo Sans 500.otf" becomes
            // "Museo Sans 500"; a name with no dot would make lastIndexOf return -1 and substring
            // throw.
            textView.setText(typefaceArray[position].substring(0, typefaceArray[position].lastIndexOf('.')));

            String fontDir;
            if (position < freeFontsCount) {
                fontDir = "fonts/free";
            }
            else {
                fontDir = "fonts/paid";
                rowView.findViewById(R.id.font_lock).setVisibility(hasProduct("fonts") || hasProduct("fonts2") || hasProduct("everything") ? View.GONE : View.VISIBLE);
            }
            Typeface font = Typeface.createFromAsset(EditActivity.this.getAssets(), fontDir + "/" + typefaceArray[position]);
            textView.setTypeface(font);

            return rowView;
        }
    }
}
