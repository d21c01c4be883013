/*
 * Shows an edited photo through a GL pipeline whose fixed chain is root input, brightness,
 * contrast, saturation, motion blur and exposure, followed by an optional flip filter, an optional
 * extra GL filter, and the screen endpoint. applyFilter rebuilds one stage at a time while
 * rendering is paused, then restarts rendering and refreshes the light-effects overlay. Bitmap
 * filters run on a worker thread over mOrigBitmap and leave their result in mChangeBitmap; the
 * handler then installs it as the new root input. The fragment monitor guards that hand-off.
 * mLastFilter always names the stage feeding the screen, so the snapshot and blend outputs attach
 * there. onViewCreated must succeed before any other method touches the pipeline.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.edit.EditActivity2;
import com.zalmevik.piclabapp.filters.FilterUtilsKt;
import com.zalmevik.piclabapp.filters.FiltersFragment;
import com.zalmevik.piclabapp.model.FilterFactory;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.zalmevik.piclabapp.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import kotlin.Pair;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.FastImageProcessingView;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.colour.BrightnessFilter;
import project.android.imageprocessing.filter.colour.ContrastFilter;
import project.android.imageprocessing.filter.colour.ExposureFilter;
import project.android.imageprocessing.filter.colour.SaturationFilter;
import project.android.imageprocessing.filter.processing.FlipFilter;
import project.android.imageprocessing.filter.processing.MotionBlurFilter;
import project.android.imageprocessing.input.GLTextureOutputRenderer;
import project.android.imageprocessing.input.ImageResourceInput;
import project.android.imageprocessing.output.BitmapOutput;
import project.android.imageprocessing.output.ScreenEndpoint;

/**
 * Owns every pipeline stage; each replacement of a stage must also update the matching field,
 * because later rewiring finds upstream and downstream neighbours only through these fields.
 */
public class ImageFragment extends Fragment {
    /**
     * Flip operation codes are passed to setFlip and flip modes are returned by getFlip; getFlip
     * depends on FLIP_VERTICAL being FLIP_HORIZONTAL ^ 1.
     */
    public static final int FLIP_HORIZONTAL = 0;
    public static final int FLIP_VERTICAL = 1;
    public static final int FLIP_BOTH = 2;
    public static final int FLIP_NONE = -1;

    private FastImageProcessingPipeline mPipeline;
    private FastImageProcessingView mImage;
    /**
     * Stage whose target is mScreen; it is exposure, flip or the extra filter, depending on which
     * of the optional stages exist.
     */
    private BasicFilter mLastFilter;
    /**
     * Current root renderer; it is replaced whenever the source bitmap switches between
     * mOrigBitmap and mChangeBitmap.
     */
    private GLTextureOutputRenderer input;
    /**
     * One-shot output that captures a single frame for the light-effects blend; it is null once
     * that frame has been taken.
     */
    private BitmapOutput mBitmapOutput;
    private ScreenEndpoint mScreen;
    private BasicFilter mExtraFilter; //New extra filter (not in the base filter flow).
    private BrightnessFilter mBrightnessFilter;
    private ContrastFilter mContrastFilter;
    private FlipFilter mFlipFilter;
    private MotionBlurFilter mMotionBlurFilter;
    private ExposureFilter mExposureFilter;
    private SaturationFilter mSaturationFilter;
    /**
     * CPU bitmap-filter result derived from mOrigBitmap, or null when no bitmap filter is active;
     * it is written by the worker thread and the handler under the fragment lock.
     */
    private Bitmap mChangeBitmap;
    /**
     * Last mask passed to blendBitmap; it is reapplied after each pipeline change so the overlay
     * follows the edits.
     */
    private Bitmap mLightFXMask;
    /**
     * Unfiltered source image; rotation replaces it with a copy scaled to the new view size.
     */
    private Bitmap mOrigBitmap;
    /**
     * Accumulated screen rotation in degrees, kept in 0, 90, 180 or 270 by the modulo in the
     * Rotation branch.
     */
    private int mRotation = 0;
    /**
     * Independent toggles flipped by setFlip; getFlip turns the pair into one mode for the flip
     * filter.
     */
    private boolean mIsHorizontallyFlipped;
    private boolean mIsVerticallyFlipped;
    /**
     * Ratio code read from the arguments; the Rotation branch swaps it between paired codes.
     */
    private int mAspectRatio;
    private SharedPreferences mSharedPref;
    private BitmapOutput mBitmapOutputForImageView;
    /**
     * Time of the last applyFilter call that was accepted, used to drop calls that come less than
     * 100 ms later.
     */
    private long mTouchTime;
    /**
     * Time of the last frame the blend callback accepted, which throttles overlay updates to one
     * per 100 ms.
     */
    private long mBitmapOutputTime;

    /**
     * Receives the worker's message after a bitmap filter finishes and rebuilds the root input on
     * this handler's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // Taking the same lock the worker holds ensures mChangeBitmap is complete before it
            // becomes the input image.
            synchronized (ImageFragment.this) {
                super.handleMessage(msg);

                // The old root is removed before the new input is added, so only one source feeds
                // mBrightnessFilter. When the bitmap filter produced no bitmap, the original image
                // is restored as input.
                mPipeline.removeRootRenderer(input);
                input = new ImageResourceInput(mImage, mChangeBitmap != null ? mChangeBitmap : mOrigBitmap);
                input.addTarget(mBrightnessFilter);

                mPipeline.addRootRenderer(input);
                mPipeline.startRendering();
                mImage.requestRender();

                // With no bitmap result, the original input is restored and both the blend and the
                // seekbar update are skipped.
                if (mChangeBitmap == null) return;

                blendBitmap();

                // arg1 carries applyStyle's boolean, encoded as 1 or 0 by the worker.
                showSeekBar(msg.arg1 == 1);
            }
        }
    };

    /**
     * The ratio code travels in the arguments bundle so it survives fragment recreation;
     * onViewCreated falls back to 3 when it is absent.
     */
    public static ImageFragment newInstance(int aspectRatio) {
        ImageFragment fragment = new ImageFragment();

        Bundle args = new Bundle();
        args.putInt("aspectRatio", aspectRatio);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This preferences file supplies the stored width and height for each ratio, which the
        // Rotation branch reads.
        mSharedPref = view.getContext().getSharedPreferences(getString(R.string.size_file_key), Context.MODE_PRIVATE);

        mAspectRatio = getArguments().getInt("aspectRatio", 3);

        mImage = view.findViewById(R.id.image);
        mPipeline = new FastImageProcessingPipeline();
        mImage.setPipeline(mPipeline);

        // The image to edit is taken from the image loader's memory cache under a fixed key. When
        // it is missing, the activity is told and the pipeline is left unwired, so no stage field
        // is set.
        mOrigBitmap = ImageLoader.getInstance().getMemoryCache().get("main_image");

        if (mOrigBitmap == null) {
            ((EditActivity2) getActivity()).error();
            return;
        }

        // Sizes the fragment root to fit the device width while keeping the bitmap's proportions.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = imageWidth();
        layoutParams.height = imageHeight();
        view.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        frameLayoutParams.width = imageWidth();
        frameLayoutParams.height = imageHeight();
        frameLayoutParams.gravity = Gravity.CENTER;
        mImage.setLayoutParams(layoutParams);

        // The first root renders the original bitmap; the handler and applyStyle swap it later.
        input = new ImageResourceInput(mImage, mOrigBitmap);

        // Each createGLFilter call returns a pair; only the filter half is kept here, while
        // applyFilter also uses the boolean half to decide seekbar visibility.
        mBrightnessFilter = (BrightnessFilter) FilterUtilsKt.createGLFilter(getActivity(), "Brightness", 50).getSecond();
        mContrastFilter = (ContrastFilter) FilterUtilsKt.createGLFilter(getActivity(), "Contrast", 38).getSecond();
        mSaturationFilter = (SaturationFilter) FilterUtilsKt.createGLFilter(getActivity(), "Saturation", 50).getSecond();
        mMotionBlurFilter = (MotionBlurFilter) FilterUtilsKt.createGLFilter(getActivity(), "Blur", 0).getSecond();
        mExposureFilter = (ExposureFilter) FilterUtilsKt.createGLFilter(getActivity(), "Exposure", 50).getSecond();

        mScreen = new ScreenEndpoint(mPipeline);

        // Wiring is strictly linear, so each stage has exactly one downstream target, and the
        // rewiring in applyFilter relies on knowing that neighbour.
        input.addTarget(mBrightnessFilter);
        mBrightnessFilter.addTarget(mContrastFilter);
        mContrastFilter.addTarget(mSaturationFilter);
        mSaturationFilter.addTarget(mMotionBlurFilter);
        mMotionBlurFilter.addTarget(mExposureFilter);
        mExposureFilter.addTarget(mScreen);
        mLastFilter = mExposureFilter;

        mPipeline.addRootRenderer(input);
        mPipeline.startRendering();
    }

    /**
     * Returns the smaller of the bitmap width and the device width, so an image never renders
     * wider than the screen.
     */
    private int imageWidth() {
        int width = mOrigBitmap.getWidth();
        int device_width = Utils.getDeviceWidth(getActivity());

        return width < device_width ? width : device_width;
    }

    /**
     * Scales the height by the same factor as the width: a 2000x1500 bitmap on a 1080-wide device
     * gives 1080 * 1500 / 2000 = 810, while a narrower bitmap keeps its own height.
     */
    private int imageHeight() {
        int width = mOrigBitmap.getWidth();
        int height = mOrigBitmap.getHeight();

        int device_width = Utils.getDeviceWidth(getActivity());

        return width > device_width ? (device_width * height / width) : height;
    }

    /**
     * The seekbar lives in the activity's bottom fragment, so visibility is routed through
     * EditActivity2.
     */
    private void showSeekBar(boolean isVisible) {
        try {
            FiltersFragment filtersFragment = ((FiltersFragment) ((EditActivity2) getActivity()).getBottomFragment());
            filtersFragment.showSeekbar(isVisible);
        } catch (Throwable e) { //activity or bottom fragment may be missing or of another type
            Log.e("ImageFragment", "Error showing seekbar", e);
        }
    }

    /**
     * Replaces or toggles the stage named by filterName at the given intensity. Each fixed-stage
     * branch unhooks the old stage from its upstream neighbour, schedules it for destruction,
     * creates the replacement, links the replacement to the unchanged downstream stage, and then
     * reconnects the upstream. A null name is ignored.
     */
    public void applyFilter(final String filterName, final int intensity) {
        if (filterName == null) {
            return;
        }

        // Calls arriving within 100 ms of the last accepted one are dropped, not queued, so the
        // final seekbar value can be lost during a fast drag.
        if (System.currentTimeMillis() - mTouchTime > 100) {
            // The graph is only rewired while rendering is paused. For bitmap filters the handler
            // restarts rendering instead of the restart at the bottom.
            mPipeline.pauseRendering();
            mTouchTime = System.currentTimeMillis();

            // The brightness stage is fed directly by the root input, so the input is its upstream
            // neighbour.
            if (filterName.equals("Brightness")) {
                input.removeTarget(mBrightnessFilter);
                mPipeline.addFilterToDestroy(mBrightnessFilter);
                Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Brightness", intensity);
                showSeekBar(pair.component1());
                mBrightnessFilter = (BrightnessFilter) pair.getSecond();
                mBrightnessFilter.addTarget(mContrastFilter);

                input.addTarget(mBrightnessFilter);
            }
            else if (filterName.equals("Contrast")) {
                mBrightnessFilter.removeTarget(mContrastFilter);
                mPipeline.addFilterToDestroy(mContrastFilter);
                Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Contrast", intensity);
                showSeekBar(pair.component1());
                mContrastFilter = (ContrastFilter) pair.getSecond();
                mContrastFilter.addTarget(mSaturationFilter);

                mBrightnessFilter.addTarget(mContrastFilter);
            }
            else if (filterName.equals("Saturation")) {
                mContrastFilter.removeTarget(mSaturationFilter);
                mPipeline.addFilterToDestroy(mSaturationFilter);
                Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Saturation", intensity);
                showSeekBar(pair.component1());
                mSaturationFilter = (SaturationFilter) pair.getSecond();
                mSaturationFilter.addTarget(mMotionBlurFilter);

                mContrastFilter.addTarget(mSaturationFilter);
            }
            else if (filterName.equals("Blur")) {
                mSaturationFilter.removeTarget(mMotionBlurFilter);
                mPipeline.addFilterToDestroy(mMotionBlurFilter);
                Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Blur", intensity);
                showSeekBar(pair.component1());
                mMotionBlurFilter = (MotionBlurFilter) pair.getSecond();
                mMotionBlurFilter.addTarget(mExposureFilter);

                mSaturationFilter.addTarget(mMotionBlurFilter);
            }
            else if (filterName.equals("Exposure")) {
                mMotionBlurFilter.removeTarget(mExposureFilter);
                mPipeline.addFilterToDestroy(mExposureFilter);
                Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Exposure", intensity);
                showSeekBar(pair.component1());
                mExposureFilter = (ExposureFilter) pair.getSecond();

                // Exposure feeds the flip stage when it exists, else the extra filter, else the
                // screen; only the screen case makes exposure the last stage.
                if (mFlipFilter != null) {
                    mExposureFilter.addTarget(mFlipFilter);
                }
                else if (mExtraFilter == null) {
                    mExposureFilter.addTarget(mScreen);
                    mLastFilter = mExposureFilter;
                }
                else {
                    mExposureFilter.addTarget(mExtraFilter);
                }

                mMotionBlurFilter.addTarget(mExposureFilter);
            }
            else if (filterName.equals("Flip")) {
                // On the first flip, the flip stage is inserted between exposure and whatever
                // followed it, and becomes the last stage when no extra filter exists.
                if (mFlipFilter == null) {
                    if (mExtraFilter == null) {
                        mExposureFilter.removeTarget(mScreen);
                    }
                    else {
                        mExposureFilter.removeTarget(mExtraFilter);
                    }

                    Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Flip", getFlip());
                    showSeekBar(pair.component1());
                    mFlipFilter = (FlipFilter) pair.getSecond();

                    if (mExtraFilter == null) {
                        mFlipFilter.addTarget(mScreen);
                        mLastFilter = mFlipFilter;
                    }
                    else {
                        mFlipFilter.addTarget(mExtraFilter);
                    }

                    mExposureFilter.addTarget(mFlipFilter);
                }

                // intensity is read as a flip operation code, so 0 toggles the horizontal flag, 1
                // toggles the vertical flag, and other values toggle nothing.
                setFlip(intensity);

                // When both toggles are off, the flip stage is removed and exposure is reconnected
                // to its former downstream.
                if (getFlip() == FLIP_NONE) {
                    mExposureFilter.removeTarget(mFlipFilter);
                    mPipeline.addFilterToDestroy(mFlipFilter);

                    if (mExtraFilter == null) {
                        mExposureFilter.addTarget(mScreen);
                        mLastFilter = mExposureFilter;
                    }
                    else {
                        mExposureFilter.addTarget(mExtraFilter);
                    }

                    mFlipFilter = null;
                }
                else {
                    // Otherwise the flip stage is rebuilt with the mode for the new toggles. For
                    // example, starting unflipped at rotation 0, operation 0 sets the horizontal
                    // flag and getFlip returns FLIP_HORIZONTAL.
                    mExposureFilter.removeTarget(mFlipFilter);
                    mPipeline.addFilterToDestroy(mFlipFilter);
                    Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), "Flip", getFlip());
                    showSeekBar(pair.component1());
                    mFlipFilter = (FlipFilter) pair.getSecond();

                    if (mExtraFilter == null) {
                        mFlipFilter.addTarget(mScreen);
                        mLastFilter = mFlipFilter;
                    }
                    else {
                        mFlipFilter.addTarget(mExtraFilter);
                    }

                    mExposureFilter.addTarget(mFlipFilter);
                }
            }
            else if (filterName.equals("Rotation")) {
                // Rotation swaps the ratio code to its paired orientation and loads the stored
                // size for it; a missing preference yields 0, which triggers the error path below.
                ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();

                switch (mAspectRatio) {
                    // Code -2 has no stored sizes, so the preview's current width and height are
                    // simply exchanged.
                    case -2: // swap the current dimensions
                        layoutParams.width = mImage.getHeight();
                        layoutParams.height = mImage.getWidth();
                        break;

                    case 4: // 4:5 -> 5:4
                        mAspectRatio = 0;
                        layoutParams.width = mSharedPref.getInt(getString(R.string.ratio_5_4_width), 0);
                        layoutParams.height = mSharedPref.getInt(getString(R.string.ratio_5_4_height), 0);
                        break;

                    case 0: // 5:4 -> 4:5
                        mAspectRatio = 4;
                        layoutParams.width = mSharedPref.getInt(getString(R.string.ratio_4_5_width), 0);
                        layoutParams.height = mSharedPref.getInt(getString(R.string.ratio_4_5_height), 0);
                        break;

                    case 3: // 3:4 -> 4:3
                        mAspectRatio = 1;
                        layoutParams.width = mSharedPref.getInt(getString(R.string.ratio_4_3_width), 0);
                        layoutParams.height = mSharedPref.getInt(getString(R.string.ratio_4_3_height), 0);
                        break;

                    case 1: // 4:3 -> 3:4
                        mAspectRatio = 3;
                        layoutParams.width = mSharedPref.getInt(getString(R.string.ratio_3_4_width), 0);
                        layoutParams.height = mSharedPref.getInt(getString(R.string.ratio_3_4_height), 0);
                        break;
                }

                getView().setLayoutParams(layoutParams);
                getView().invalidate();

                // Intensity 0 turns the preview clockwise while mRotation moves back by 90 degrees
                // (0 becomes 270); any other value does the reverse (270 becomes 0).
                if (intensity == 0) {
                    mRotation = (mRotation + 270) % 360;
                    mScreen.rotateClockwise90Degrees(1);
                }
                else {
                    mRotation = (mRotation + 90) % 360;
                    mScreen.rotateCounterClockwise90Degrees(1);
                }

                // The frame is centred in its grandparent by splitting the leftover space equally
                // on both sides.
                FrameLayout frameLayout = (FrameLayout) getView().getParent();
                // Centres the frame in its parent: a 1080-wide parent and an 864-wide image give
                // (1080 - 864) / 2 = 108.
                int popupLeftMargin = (((View) frameLayout.getParent()).getWidth() - layoutParams.width) / 2;
                int popupTopMargin = (((View) frameLayout.getParent()).getHeight() - layoutParams.height) / 2;

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
                lp.leftMargin = popupLeftMargin;
                lp.topMargin = popupTopMargin;
                frameLayout.setLayoutParams(lp);

                if (getActivity() != null) {
                    View labelView = getActivity().findViewById(R.id.piclabLabelView);
                    PicLabLabelView piclabLabelView = (PicLabLabelView) labelView;
                    lp = (RelativeLayout.LayoutParams) piclabLabelView.getLayoutParams();
                    // Keeps the label at the image's bottom-right corner, inset 16 dp from the
                    // bottom and 10 dp from the right edge.
                    lp.topMargin = popupTopMargin + layoutParams.height - piclabLabelView.getHeight() - DesignUtils.dpToPx(getActivity(), 16);
                    lp.leftMargin = popupLeftMargin + layoutParams.width - piclabLabelView.getWidth() - DesignUtils.dpToPx(getActivity(), 10);
                    piclabLabelView.setLayoutParams(lp);

                    // Non-positive sizes cannot be used for scaling, so rendering restarts on the
                    // old image and the method returns before any blend.
                    if (layoutParams.width <= 0 || layoutParams.height <= 0) {
                        Toast.makeText(getActivity(), R.string.error_try_again, Toast.LENGTH_SHORT).show();
                        mPipeline.startRendering();
                        mImage.requestRender();
                        return;
                    }

                    // Rescaling the source to the new view size means later bitmap filters run at
                    // display size.
                    mOrigBitmap = Bitmap.createScaledBitmap(mOrigBitmap, layoutParams.width, layoutParams.height, true);

                    // Held so a worker computing a bitmap filter cannot replace mChangeBitmap
                    // while it is being rescaled and installed.
                    synchronized (ImageFragment.this) {
                        if (mChangeBitmap != null) {
                            mChangeBitmap = Bitmap.createScaledBitmap(mChangeBitmap, layoutParams.width, layoutParams.height, true); //Handling mChangeBitmap (bitmap filter)

                            ((ImageResourceInput) input).setImage(mChangeBitmap);
                        }
                        else {
                            ((ImageResourceInput) input).setImage(mOrigBitmap);
                        }
                    }

                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mImage.getLayoutParams();
                    frameLayoutParams.width = layoutParams.width;
                    frameLayoutParams.height = layoutParams.height;
                    frameLayoutParams.gravity = Gravity.CENTER;
                    mImage.setLayoutParams(frameLayoutParams);

                    // At 90 or 270 degrees the screen endpoint is rotated, so its render width and
                    // height are swapped against the view's size.
                    if (mRotation == 90 || mRotation == 270) {
                        mScreen.setRenderSize(layoutParams.height, layoutParams.width);
                    }
                    else {
                        mScreen.setRenderSize(layoutParams.width, layoutParams.height);
                    }
                }
            }
            else {
                // Bitmap filters run on the CPU over mOrigBitmap and do not coexist with an extra
                // GL filter, so that filter is dropped first. The result is produced on a worker
                // thread that holds the fragment lock, and the handler takes the same lock before
                // installing mChangeBitmap as the new input. The extra GL filter follows the flip
                // filter when there is one, else the exposure filter.
                BasicFilter previous = mFlipFilter != null ? mFlipFilter : mExposureFilter;
                // The extra GL filter follows the flip stage when one exists, otherwise exposure,
                // so this is the upstream for every branch below.
                if (FilterFactory.Companion.isBitmapFilter(filterName)) {
                    //Remove GLFilter
                    if (mExtraFilter != null) { //Remove GLFilter as it is not needed.
                        previous.removeTarget(mExtraFilter);
                        mPipeline.addFilterToDestroy(mExtraFilter);
                        mExtraFilter = null;

                        previous.addTarget(mScreen);
                        mLastFilter = previous;
                    }

                    //New thread to avoid UI blocks
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            synchronized (ImageFragment.this) {
                                super.run();

                                if (mChangeBitmap != null) {
                                    mChangeBitmap.recycle();
                                    mChangeBitmap = null;
                                }
                                int showSeekbar = (applyStyle(filterName, intensity)) ? 1 : 0;

                                Message msg = Message.obtain();
                                msg.what = 1; //not checked by the handler
                                msg.arg1 = showSeekbar;
                                handler.sendMessage(msg);
                            }
                        }
                    };

                    thread.start();
                    // Returning here skips the restart and blend at the end of the method; the
                    // handler restarts rendering once the bitmap is ready.
                    return;
                }

                // No Filter clears whichever optional effect is active, either the bitmap result
                // or the extra GL filter, and hides the seekbar.
                if (filterName.equals("No Filter")) {
                    if (mChangeBitmap != null) {
                        applyStyle(null, 0);
                    }
                    else if (mExtraFilter != null) { //Remove GLFilter as this is originalImage in context of GLFilters
                        previous.removeTarget(mExtraFilter);
                        mPipeline.addFilterToDestroy(mExtraFilter);
                        mExtraFilter = null;

                        previous.addTarget(mScreen);
                        mLastFilter = previous;
                    }

                    showSeekBar(false);
                }
                else {
                    // When no extra filter is attached yet, the screen is detached from the
                    // upstream and the new filter is placed between them.
                    if (mExtraFilter == null) {
                        if (mChangeBitmap != null) {
                            applyStyle(null, 0);
                        }

                        previous.removeTarget(mScreen);
                        Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), filterName, intensity);
                        showSeekBar(pair.component1());
                        mExtraFilter = pair.getSecond();

                        // createGLFilter may return no filter for this name; the screen is then
                        // reattached directly and mLastFilter is left as it was.
                        if (mExtraFilter != null) {
                            mExtraFilter.addTarget(mScreen);
                            mLastFilter = mExtraFilter;
                            previous.addTarget(mExtraFilter);
                        }
                        else {
                            previous.addTarget(mScreen);
                        }
                    }
                    else {
                        // An existing extra filter is swapped for a new one; any bitmap result is
                        // discarded first, because GL extra filters work on the original input.
                        if (mChangeBitmap != null) {
                            applyStyle(null, 0);
                        }

                        previous.removeTarget(mExtraFilter);
                        mPipeline.addFilterToDestroy(mExtraFilter);
                        Pair<Boolean, BasicFilter> pair = FilterUtilsKt.createGLFilter(getActivity(), filterName, intensity);
                        showSeekBar(pair.component1());
                        mExtraFilter = pair.getSecond();
                        mExtraFilter.addTarget(mScreen);
                        mLastFilter = mExtraFilter;

                        previous.addTarget(mLastFilter);
                    }
                }
            }

            // Every branch that reaches here paused rendering at the start, so rendering is
            // resumed and the overlay blend is refreshed against the new output.
            mPipeline.startRendering();
            mImage.requestRender();
            blendBitmap();
        }
    }

    /**
     * With a null name, drops the bitmap result and makes the original image the root input again,
     * returning false. Otherwise, computes the named bitmap filter over mOrigBitmap into
     * mChangeBitmap and returns the filter's boolean, which callers use as seekbar visibility.
     */
    private boolean applyStyle(String name, int intensity) {
        boolean result = false;

        if (name == null) {
            mChangeBitmap.recycle();
            mChangeBitmap = null;
            mPipeline.removeRootRenderer(input);
            input = new ImageResourceInput(mImage, mOrigBitmap);
            input.addTarget(mBrightnessFilter);
            mPipeline.addRootRenderer(input);
        }
        else {
            Pair<Boolean, Bitmap> pair = FilterUtilsKt.applyBitmapFilter(mOrigBitmap, name, intensity);
            result = pair.component1();
            mChangeBitmap = pair.getSecond();
        }

        return result;
    }

    public interface Callbacks {
        void imageViewVisibilityChanged(int visibility);
    }

    /**
     * With show set, attaches a bitmap output at the end of the chain and displays the captured
     * frame in a plain ImageView. With show cleared, hides that view and removes the output.
     * Callbacks receive the resulting visibility.
     */
    public void showImageView(boolean show, final Callbacks callbacks) {
        // Without a view there is nothing to show, so the caller is told the image view is gone.
        if (getView() == null) {
            if (callbacks != null) {
                callbacks.imageViewVisibilityChanged(View.GONE);
            }
            return;
        }

        final ImageView imageView = (ImageView) getView().findViewById(R.id.image_view);

        if (show) {
            mPipeline.pauseRendering();

            // The capture callback can run off the UI thread, so all view updates are posted with
            // runOnUiThread.
            mBitmapOutputForImageView = new BitmapOutput(new BitmapOutput.BitmapOutputCallback() {
                @Override
                public void bitmapCreated(final Bitmap bitmap) {
                    try {
                        getActivity().runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        imageView.setRotation(mRotation);

                                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                        imageView.setImageBitmap(bitmap);
                                        imageView.setVisibility(View.VISIBLE);
                                        imageView.requestLayout();
                                        // Notify after a short delay.
                                        imageView.postDelayed(new Runnable() {
                                            public void run() {
                                                if (callbacks != null) {
                                                    callbacks.imageViewVisibilityChanged(View.VISIBLE);
                                                }
                                            }
                                        }, 100);

                                        // The ImageView is rotated by mRotation, so at 90 or 270
                                        // degrees it takes the preview's dimensions swapped in
                                        // order to cover the same area.
                                        if (mRotation == 90 || mRotation == 270) {
                                            layoutParams.height = mImage.getLayoutParams().width;
                                            layoutParams.width = mImage.getLayoutParams().height;
                                        }
                                        else {
                                            layoutParams.height = mImage.getLayoutParams().height;
                                            layoutParams.width = mImage.getLayoutParams().width;
                                        }

                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                        imageView.setLayoutParams(layoutParams);
                                    }
                                }
                        );

                    }
                    catch (Exception e) {
                        Log.e("ImageFragment", e.getMessage());
                    }
                }
            });

            // Attaching to mLastFilter means the snapshot includes every active stage, including
            // the flip and extra filters.
            mLastFilter.addTarget(mBitmapOutputForImageView);
            mPipeline.startRendering();
            mImage.requestRender();
        }
        else {
            imageView.setVisibility(View.GONE);

            mPipeline.pauseRendering();
            // The output is detached while rendering is paused, and destroyed through the
            // pipeline, so no frame reaches it after removal.
            mLastFilter.removeTarget(mBitmapOutputForImageView);
            mPipeline.addFilterToDestroy(mBitmapOutputForImageView);
            mBitmapOutputForImageView = null;

            mPipeline.startRendering();
            mImage.requestRender();

            if (callbacks != null) {
                callbacks.imageViewVisibilityChanged(View.GONE);
            }
        }
    }

    /**
     * Turns the two toggles into a flip mode; at 90 or 270 degrees the axes are exchanged. For
     * example, at rotation 90 with only the vertical flag set, flip starts as FLIP_VERTICAL (1),
     * and 1 ^ 1 returns FLIP_HORIZONTAL.
     */
    private int getFlip() {
        int flip;

        if (mRotation == 90 || mRotation == 270) { //Flipping is reversed.
            flip = FLIP_VERTICAL;
        }
        else {
            flip = FLIP_HORIZONTAL;
        }

        if (mIsHorizontallyFlipped && !mIsVerticallyFlipped) {
            return flip;
        }
        else if (!mIsHorizontallyFlipped && mIsVerticallyFlipped) {
            return flip ^ 1; //inverse
        }
        else if (mIsHorizontallyFlipped && mIsVerticallyFlipped) {
            return FLIP_BOTH;
        }
        else {
            return FLIP_NONE;
        }
    }

    /**
     * Only FLIP_HORIZONTAL and FLIP_VERTICAL toggle a flag; FLIP_BOTH, FLIP_NONE and any other
     * value leave the state unchanged.
     */
    private void setFlip(int operation) {
        if (operation == FLIP_HORIZONTAL) {
            mIsHorizontallyFlipped = !mIsHorizontallyFlipped;
        }
        else if (operation == FLIP_VERTICAL) {
            mIsVerticallyFlipped = !mIsVerticallyFlipped;
        }
    }

    /**
     * Stores the mask. A non-null mask attaches a one-shot output at the end of the chain, whose
     * first accepted frame is rotated, blended with the mask and shown in the first child of the
     * overlay layout. A null mask clears that overlay image.
     */
    public void blendBitmap(Bitmap bitmap) {
        mLightFXMask = bitmap;

        if (mLightFXMask != null) {
            mPipeline.pauseRendering();

            // Any pending output is removed first, so at most one blend capture is attached at a
            // time.
            if (mBitmapOutput != null) {
                mLastFilter.removeTarget(mBitmapOutput);
                mPipeline.addFilterToDestroy(mBitmapOutput);
            }

            mBitmapOutput = new BitmapOutput(new BitmapOutput.BitmapOutputCallback() {
                @Override
                public void bitmapCreated(final Bitmap bitmap) {
                    // Frames arriving within 100 ms of the last accepted one are ignored, and the
                    // output stays attached until a later frame passes.
                    if (System.currentTimeMillis() - mBitmapOutputTime > 100) {
                        if (mBitmapOutput != null) {
                            mBitmapOutputTime = System.currentTimeMillis();

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The captured frame is rotated by mRotation so the overlay
                                    // matches the rotated screen output before the mask is blended
                                    // in.
                                    Bitmap rotatedBitmap = DesignUtils.rotateBitmap(bitmap, mRotation);
                                    Bitmap blendedBitmap = DesignUtils.blendBitmaps(rotatedBitmap, mLightFXMask);

                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        FrameLayout layout = (FrameLayout) getActivity().findViewById(R.id.overlaysLayers);
                                        ((ImageView) layout.getChildAt(0)).setImageBitmap(blendedBitmap);
                                    }
                                }
                            });

                            // Detaching after the first accepted frame makes each blend a single
                            // capture instead of a per-frame cost.
                            mPipeline.pauseRendering();
                            mLastFilter.removeTarget(mBitmapOutput);
                            mPipeline.startRendering();
                            mImage.requestRender();

                            if (mBitmapOutput != null) {
                                mBitmapOutput.destroy();
                                mBitmapOutput = null;
                            }
                        }
                    }
                }
            });

            mLastFilter.addTarget(mBitmapOutput);
            mPipeline.startRendering();
            mImage.requestRender();
        }
        else {
            FrameLayout layout = (FrameLayout) getActivity().findViewById(R.id.overlaysLayers);
            ((ImageView) layout.getChildAt(0)).setImageBitmap(null);
        }
    }

    /**
     * Reapplies the stored mask so the overlay tracks the latest pipeline output after an edit.
     */
    private void blendBitmap() {
        blendBitmap(mLightFXMask);
    }
}
