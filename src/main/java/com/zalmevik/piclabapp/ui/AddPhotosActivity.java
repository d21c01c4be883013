/*
 * Lets the user fill the frames of a chosen collage with photos, set the spacing between frames,
 * and then pass the rendered collage on to the editing screen. The collage index and an optional
 * frame position arrive as intent extras. mActiveFramePos records which frame the latest gallery,
 * camera or replace request targets, so onActivityResult knows where to place the returned bitmap.
 * Bitmaps move between screens through the ImageLoader memory cache under the key "main_image":
 * results for REPLACE_IMAGE, CAMERA and 1002 are read from it, and openEditScreen writes the
 * composed collage there before leaving.
 */
package com.zalmevik.piclabapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.zalmevik.piclabapp.Navigator;
import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.ads.banner.BannerContainerView;
import com.zalmevik.piclabapp.model.Collages;
import com.zalmevik.piclabapp.tasks.SetCurrentImageTask;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.zalmevik.piclabapp.util.ExtensionsKt;
import com.zalmevik.piclabapp.util.PermissionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AddPhotosActivity extends BaseActivity {

    public static final String EXTRA_COLLAGE = "extra_collage";
    public static final String EXTRA_FRAME_POS = "extra_frame_pos";

    /**
     * ADD_IMAGE results carry an image URI in the returned Intent, while the other request codes
     * deliver their bitmap through the shared memory cache.
     */
    private final static int ADD_IMAGE = 1;
    private final static int REPLACE_IMAGE = 2;
    private final static int CAMERA = 3;
    private CollageView mCollageView;
    /**
     * A value of -1 means no frame is selected, and onActivityResult then ignores any result.
     */
    private int mActiveFramePos = -1;

    private Navigator navigator = new Navigator(new SetCurrentImageTask());

    /**
     * Renders the whole collage to one bitmap and stores it under "main_image" for the edit screen
     * to read, then starts that screen and closes this one.
     */
    private void openEditScreen() {
        // Re-applying the current layout params asks for a fresh layout pass before the collage is
        // drawn to a bitmap.
        mCollageView.setLayoutParams(mCollageView.getLayoutParams());
        Bitmap bmp = mCollageView.getBitmap();
        ImageLoader.getInstance().getMemoryCache().put("main_image", bmp);

        navigator.editPhoto(this, REPLACE_IMAGE);

        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (mActiveFramePos == -1) return;
            // The target frame's pixel size is the decode size for the picked image.
            Point p = mCollageView.getFrameSize(mActiveFramePos);
            switch (requestCode) {
                case ADD_IMAGE:
                    Bitmap bmp = null;
                    try {
                        // Any Throwable, including OutOfMemoryError, triggers a retry at a third
                        // of each side, e.g. a 900x600 frame is decoded at 300x200; if both
                        // attempts fail, bmp stays null and is set as is.
                        bmp = DesignUtils.getRotatedBitmapByExif(this, data.getData(), p.x, p.y);
                    } catch (Throwable e) {
                        Log.e("AddPhotosActivity", e.getMessage(), e);
                        try {
                            bmp = DesignUtils.getRotatedBitmapByExif(this, data.getData(), p.x / 3, p.y / 3);
                        } catch (Throwable e1) {
                            Log.e("AddPhotosActivity", e1.getMessage(), e1);
                        }
                    }
                    mCollageView.setFrameImage(bmp, mActiveFramePos);
                    break;
                // After removing the old image, control deliberately falls through to the CAMERA
                // and 1002 cases, which all take the bitmap from the memory cache.
                case REPLACE_IMAGE:// replace
                    mCollageView.removeImage(mActiveFramePos);
                case CAMERA:
                case 1002:
                    bmp = ImageLoader.getInstance().getMemoryCache().get("main_image");
                    // If the cache has no entry, the activity restarts itself with its own intent
                    // plus the active frame, so the new instance reloads that frame once laid out.
                    if (bmp == null) {
                        Intent intent = getIntent();
                        intent.putExtra(EXTRA_FRAME_POS, mActiveFramePos);
                        finish();
                        startActivity(intent);
                    }
                    mCollageView.setFrameImage(bmp, mActiveFramePos);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photos);

        // Both extras default to -1; without a collage index mCollageView stays null, which the
        // seek bar listener checks for.
        int collagePosition = getIntent().getIntExtra(EXTRA_COLLAGE, -1);
        mActiveFramePos = getIntent().getIntExtra(EXTRA_FRAME_POS, -1);

        if (collagePosition != -1) {
            mCollageView = (CollageView) findViewById(R.id.collage_view);
            mCollageView.removeAllViews();
            mCollageView.setCollage(Collages.COLLAGES[collagePosition]);
            mCollageView.showTapHere(true);
            mCollageView.setFramesClickable(true);
            // Each menu callback records the selected frame first, so a later result lands in that
            // frame.
            mCollageView.setOnFrameMenuListener(new CollageView.OnFrameMenuListener() {

                @Override
                public void replace(int selectedFrame) {
                    mActiveFramePos = selectedFrame;
                    navigator.pickImage(AddPhotosActivity.this);
                }

                @Override
                public void remove(int selectedFrame) {
                    mActiveFramePos = selectedFrame;
                    mCollageView.removeImage(selectedFrame);
                }

                @Override
                public void gallery(int selectedFrame) {
                    mActiveFramePos = selectedFrame;
                    if (PermissionUtils.hasStorageReadPermission(AddPhotosActivity.this)) {
                        navigator.pickImage(AddPhotosActivity.this);
                    } else {
                        // Without read permission only a snackbar is shown; the frame stays
                        // recorded but no picker opens.
                        PermissionUtils.showPermissionSnackbar(AddPhotosActivity.this, mCollageView, R.string.storage_permission_explanation);
                    }
                }

                @Override
                public void camera(int selectedFrame) {
                    mActiveFramePos = selectedFrame;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setClassName("com.zalmevik.piclabapp", "com.zalmevik.piclabapp.ui.CaptureActivity");
                    Point p = mCollageView.getFrameSize(selectedFrame);
                    // Asks for a picture whose sides are at least three times the frame's larger
                    // side, e.g. a 400x300 frame requests 1200.
                    intent.putExtra("extra_req_width", Math.max(p.x, p.y) * 3);
                    startActivityForResult(intent, CAMERA);
                }
            });
        }

        SeekBar sb = (SeekBar) findViewById(R.id.margin_seek_bar);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // nothing
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // nothing
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mCollageView != null) {
                    // Progress is normalised to 0..1, e.g. 25 of a max of 100 gives a margin of
                    // 0.25.
                    mCollageView.setMargin((float) progress / (float) seekBar.getMax());
                }
            }
        });

        findViewById(R.id.back).setOnClickListener(v -> finish());

        findViewById(R.id.next).setOnClickListener(v -> {
            // With ads enabled, opening the editor waits for the ads manager callback, whose two
            // arguments are ignored.
            if (getAdsManager().isAdsEnabled()) {
                getAdsManager().onPhotoSelectedFromGallery(
                        (first, second) -> openEditScreen()
                );
            } else {
                openEditScreen();
            }
        });

        // When started with a frame position, the cached bitmap is placed only after the first
        // layout, once frame sizes are known; the listener removes itself so this runs once.
        if (mActiveFramePos != -1) {
            mCollageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mCollageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Bitmap bm = ImageLoader.getInstance().getMemoryCache().get("main_image");
                    mCollageView.setFrameImage(bm, mActiveFramePos);
                    mCollageView.showTapHere(false);
                }
            });
        }

        BannerContainerView bannerContainerView = findViewById(R.id.bannerContainer);
        bannerContainerView.setListener(new BannerContainerView.AdStateListener() {
            @Override
            public void adsEnabled() {
                /* nothing */
            }

            @Override
            public void adsDisabled() {
                // When ads are disabled, the thickness control's margins are cleared to zero.
                ExtensionsKt.setMargins(findViewById(R.id.adjustThickness), 0, 0, 0, 0);
            }
        });
    }
}
