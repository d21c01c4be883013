/*
 * Shows a live camera preview on a SurfaceView and lets the user take a picture, toggle the flash
 * and switch cameras. onCreate reads the display width and hides the flash or switch buttons the
 * device cannot use. It then builds the CameraPreview right away if camera permission is held, or
 * requests it and builds the preview in onRequestPermissionsResult. Until that happens mCamPreview
 * is null, so the capture, flash and switch handlers check it first. The flash state and the
 * camera index live in fields here and are passed into the preview on each change.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.PermissionUtils;

public class CaptureActivity extends BaseActivity {

    /**
     * Intent extra with the wanted picture width in pixels; when it is absent, initCamera falls
     * back to the device width.
     */
    public static final String EXTRA_REQ_WIDTH = "extra_req_width";

    private SurfaceView surfaceView;
    private ImageView mFlashButton;

    private CameraPreview mCamPreview;

    private int mDeviceWidth;
    /**
     * 0 means off and 1 means on; it is passed as the second argument of surfaceChanged.
     */
    private int mIsFlashOpen = 0;

    int mNumberOfCameras;
    /**
     * Index of the camera in use, starting at 0 and cycled by switchCamera.
     */
    int mCameraCurrentlyLocked;

    /**
     * Builds the preview for the preview surface and registers it as the holder's callback. The
     * preview gets the screen width and the requested width, or the screen width again when the
     * extra holds its -1 default.
     */
    private void initCamera() {
        Intent intent = getIntent();
        int requestedImageWidth = intent.getIntExtra(EXTRA_REQ_WIDTH, -1);

        surfaceView.getHolder().addCallback(
                mCamPreview = new CameraPreview(
                        surfaceView,
                        mDeviceWidth,
                        requestedImageWidth == -1 ? mDeviceWidth : requestedImageWidth
                )
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        Point dimension = new Point();
        display.getSize(dimension);
        // Screen width in pixels, taken before the layout is set, so initCamera can use it.
        mDeviceWidth = dimension.x;

        mNumberOfCameras = Camera.getNumberOfCameras();

        setContentView(R.layout.activity_capture);
        mFlashButton = findViewById(R.id.flash_button);

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mFlashButton.setVisibility(View.GONE);
        }

        if (mNumberOfCameras < 2) {
            findViewById(R.id.switch_camera_button).setVisibility(View.GONE);
        }

        surfaceView = findViewById(R.id.preview);

        if (PermissionUtils.hasCameraPermission(this)) {
            initCamera();
        } else {
            PermissionUtils.requestCameraPermission(this);
        }

        findViewById(R.id.capture).setOnClickListener((view) -> {
            if (mCamPreview != null) {
                mCamPreview.CameraTakePicture();
            }
        });

        findViewById(R.id.back).setOnClickListener((view) -> finish());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.cameraPermissionGranted(requestCode, grantResults)) {
            initCamera();
            // The holder callback is only added now, so the preview is driven by calling its
            // surface methods directly. The second surfaceChanged argument is the flash state, 0
            // here, in the same way openFlashLight passes it.
            mCamPreview.surfaceCreated(surfaceView.getHolder());
            mCamPreview.surfaceChanged(null, 0, -1, -1);
        } else {
            PermissionUtils.showPermissionSnackbar(this, findViewById(R.id.container), R.string.camera_permission_explanation);
        }

    }

    public void openFlashLight(View v) {
        // Flips between 0 and 1 on each tap, even with no preview, so the next preview update uses
        // the latest state.
        mIsFlashOpen = mIsFlashOpen == 0 ? 1 : 0;
        if (mCamPreview != null)
            mCamPreview.surfaceChanged(null, mIsFlashOpen, -1, -1);
    }

    public void switchCamera(View view) {
        if (mCamPreview == null) {
            return;
        }

        // Tears down the current preview before createSurface is called with the next index.
        mCamPreview.surfaceDestroyed(null);

        // Wraps through the camera indices: with two cameras, 0 becomes 1 and then 1 becomes 0.
        mCameraCurrentlyLocked = (++mCameraCurrentlyLocked) % mNumberOfCameras;
        // The flash button shows only when the device has a flash and the new index equals the
        // CAMERA_FACING_BACK constant.
        mFlashButton.setVisibility(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && mCameraCurrentlyLocked == Camera.CameraInfo.CAMERA_FACING_BACK ? View.VISIBLE : View.GONE);
        mCamPreview.createSurface(mCameraCurrentlyLocked);
    }

}
