/*
 * Runs a legacy android.hardware.Camera preview inside a SurfaceView and captures a square photo.
 * The surface callbacks own the camera lifecycle: surfaceCreated opens the camera chosen by
 * mCameraId, surfaceChanged picks preview and picture sizes, fits the view to the device width and
 * starts the preview, and surfaceDestroyed releases the camera. CameraTakePicture sets a flag and
 * requests autofocus; the focus callback then takes the picture, and the JPEG callback rotates it,
 * crops a centred square, stores it in the ImageLoader memory cache under "main_image" and
 * finishes the host activity with RESULT_OK. createSurface reruns open-and-configure for another
 * camera id on the saved holder, so surfaceCreated must have run once.
 */
package com.zalmevik.piclabapp.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.DesignUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.util.List;

public class CameraPreview implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera = null;
    private SurfaceView mCamView;
    private SurfaceHolder mHolder;

    /**
     * Width the preview view is fitted to, in pixels.
     */
    private int mDeviceWidth;
    /**
     * Minimum length both picture sides should reach.
     */
    private int mReqWidth;
    private int mPreviewSizeWidth;
    private int mPreviewSizeHeight;
    private int mPictureSizeWidth;
    private int mPictureSizeHeight;
    /**
     * Set by CameraTakePicture and cleared only after takePicture is called without throwing, so
     * focus callbacks with no pending capture do nothing.
     */
    private Boolean mTakePicture = false;

    /**
     * Public so callers can read the active camera; the JPEG callback uses it to choose the
     * rotation.
     */
    public int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK; // 0 - back, 1 - front

    public CameraPreview(SurfaceView view, int deviceWidth, int reqWidth) {
        mCamView = view;
        mDeviceWidth = deviceWidth;
        mReqWidth = reqWidth;
    }

    /**
     * Picks the smallest supported size whose width and height both reach mReqWidth, else the
     * largest. E.g. with a required 1200 and sizes 1280x720, 1600x1200 and 2048x1536, 1600x1200
     * wins; with 3000 none qualify and 2048x1536 is returned.
     */
    private Camera.Size getBestPictureSize() {
        Camera.Size size = null;
        List<Camera.Size> sizes = mCamera.getParameters().getSupportedPictureSizes();
        for (Camera.Size s : sizes) {
            if (s.width >= mReqWidth && s.height >= mReqWidth) {
                if (size == null || s.width * s.height < size.width * size.height) {
                    size = s;
                }
            }
        }
        if (size == null) {
            sizes = mCamera.getParameters().getSupportedPictureSizes();
            for (Camera.Size s : sizes) {
                if (size == null || s.width * s.height > size.width * size.height) {
                    size = s;
                }
            }
        }
        return size;
    }

    /**
     * Keeps sizes whose width/height ratio lies within 0.1 of height/width and picks the one whose
     * height is closest to the requested height; if none pass the ratio test, picks the closest
     * height from all sizes.
     */
    private Camera.Size getBestPreviewSize(List<Camera.Size> sizes, int width, int height) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) height / width;

        // A null list yields null.
        if (sizes == null) return null;

        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.height - height) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.height - height);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimalSize;
    }

    // Autofocus callback
    Camera.AutoFocusCallback myAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean focused, Camera camera) {
            // The focused flag is ignored, so the picture is taken even when focusing failed.
            if (mTakePicture) {
                try {
                    camera.takePicture(shutterCallback, rawPictureCallback, jpegPictureCallback);
                    mTakePicture = false;
                } catch (Throwable t) {
                    Log.e("CameraPreview", "Error taking picture", t);
                }
            }
        }
    };

    /**
     * If autofocus throws, the error is only logged and the flag stays set.
     */
    public void CameraTakePicture() {
        try {
            mTakePicture = true;
            mCamera.autoFocus(myAutoFocusCallback);
        } catch (Exception e) {
            Log.d("CameraPreview", e.toString(), e);
        }
    }

    Camera.ShutterCallback shutterCallback = () -> {
        // no action
    };

    Camera.PictureCallback rawPictureCallback = (data, camera) -> {
        // no action
    };

    Camera.PictureCallback jpegPictureCallback = (data, camera) -> {
        try {
            Bitmap original = BitmapFactory.decodeByteArray(data, 0, data.length);
            Bitmap rotated;
            // The decoded JPEG is turned 90 degrees for the back camera and 270 for the front one.
            if (mCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                rotated = DesignUtils.rotateBitmap(original, 90);
            } else {
                rotated = DesignUtils.rotateBitmap(original, 270);
            }
            if (rotated == null) return;
            final Bitmap bmp;
            // Crops a centred square with the shorter side, e.g. 3000x4000 gives x 0, y
            // 2000-1500=500, size 3000x3000.
            if (rotated.getWidth() >= rotated.getHeight()) {
                bmp = Bitmap.createBitmap(
                        rotated,
                        rotated.getWidth() / 2 - rotated.getHeight() / 2,
                        0,
                        rotated.getHeight(),
                        rotated.getHeight()
                );
            } else {
                bmp = Bitmap.createBitmap(
                        rotated,
                        0,
                        rotated.getHeight() / 2 - rotated.getWidth() / 2,
                        rotated.getWidth(),
                        rotated.getWidth()
                );
            }

            // The square goes to the shared cache; the activity's result carries no data Intent.
            ImageLoader.getInstance().getMemoryCache().put("main_image", bmp);
            Activity activity = (Activity) mCamView.getContext();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } catch (OutOfMemoryError e) {
            Log.e("CameraPreview", e.toString(), e);
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        try {
            // On IOException from setPreviewDisplay the camera is released and cleared; a
            // RuntimeException is only logged.
            mCamera = Camera.open(mCameraId);
            mCamera.setPreviewDisplay(mHolder);
            mCamera.setPreviewCallback(this);
        } catch (IOException e) {
            Log.e("CameraPreview", "Exception", e);
            mCamera.release();
            mCamera = null;
        } catch (RuntimeException e) {
			Log.e("CameraPreview", "Exception", e);
		}
    }

    /**
     * Calls surfaceChanged with flash value 0, so flash mode is set to off, and with -1 for both
     * sizes.
     */
    public void createSurface(int cameraId) {
        mCameraId = cameraId;
        surfaceCreated(mHolder);
        surfaceChanged(null, 0, -1, -1);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview callback is cleared before stopping and releasing, so no frames are
        // delivered to a released camera.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int flashMode, int width, int height) {
        if (mCamera == null) return;

        Camera.Parameters parameters = mCamera.getParameters();

        Camera.Size previewSize = getBestPreviewSize(parameters.getSupportedPreviewSizes(), width, height);
        mPreviewSizeWidth = previewSize.width;
        mPreviewSizeHeight = previewSize.height;

        Camera.Size pictureSize = getBestPictureSize();
        mPictureSizeWidth = pictureSize.width;
        mPictureSizeHeight = pictureSize.height;

        parameters.setPreviewSize(mPreviewSizeWidth, mPreviewSizeHeight);

        // The view is fitted to the device width with the other side scaled by the preview ratio,
        // e.g. preview 1920x1080 on a 1080-wide device gives 1080 by 1920.
        mCamView.getLayoutParams().width = (mPreviewSizeHeight < mPreviewSizeWidth) ? mDeviceWidth : ((mPreviewSizeHeight * mDeviceWidth) / mPreviewSizeWidth);
        mCamView.getLayoutParams().height = (mPreviewSizeHeight < mPreviewSizeWidth) ? ((mPreviewSizeWidth * mDeviceWidth) / mPreviewSizeHeight) : mDeviceWidth;

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mCamView.getLayoutParams();
        // Top margin is half the excess of width over device width; it is zero whenever width
        // equals the device width.
        int margin = (mCamView.getLayoutParams().width - mDeviceWidth) / 2;
        lp.setMargins(0, margin, 0, 0);
        mCamView.setLayoutParams(lp);

        parameters.setPictureSize(mPictureSizeWidth, mPictureSizeHeight);
        if (parameters.getFlashMode() != null) {
            if (flashMode == 1)
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            else
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }

        // start preview with new settings
        mCamera.stopPreview();
        // Preview is stopped before new parameters are applied, because the preview size should
        // not change while a preview runs.
        mCamera.setDisplayOrientation(90);
        try {
            mCamera.setParameters(parameters);
            mCamera.startPreview();

        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(mCamView.getContext(), R.string.error_try_again, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // no action
    }
}
