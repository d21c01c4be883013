/*
 * Drives the gallery, camera, crop and collage screens end to end under Robolectric. Most tests
 * start at the splash screen, then follow each started activity by building it from its recorded
 * intent, and hand results back with receiveResult. PictureCamera replaces android.hardware.Camera
 * so focusing succeeds at once and a capture returns the JPEG held in its companion.
 * FakeMediaStore supplies a red and a blue photo before each test. Outcomes are judged by reading
 * pixels of the "main_image" bitmap in ImageLoader's memory cache, with a tolerance in the low
 * bits of each channel.
 */
package com.zalmevik.piclabapp.gallery

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import com.zalmevik.piclabapp.FakeMediaStore
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.collage.PickCollageActivity
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.idleMainUntil
import com.zalmevik.piclabapp.ui.AddPhotosActivity
import com.zalmevik.piclabapp.ui.CaptureActivity
import com.zalmevik.piclabapp.ui.CollageView
import com.zalmevik.piclabapp.ui.InstasizeCropActivity
import com.zalmevik.piclabapp.ui.SplashScreenActivity
import it.sephiroth.android.library.widget.HListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.time.Duration

/** The device's camera: focuses at once and takes [picture] (a JPEG) with the sizes a camera reports. */
@Implements(Camera::class)
class PictureCamera : ShadowCamera() {
    /**
     * The Camera being shadowed, injected by Robolectric and passed back to callbacks as their
     * camera argument.
     */
    @RealObject lateinit var real: Camera

    @Implementation
    override fun getParameters(): Camera.Parameters = super.getParameters().apply {
        // When the shadow reports no picture sizes, the parameters get a single 640x480 size, so
        // code that reads the supported sizes finds one.
        if (supportedPictureSizes.isNullOrEmpty()) set("picture-size-values", "640x480")
    }

    @Implementation
    override fun autoFocus(callback: Camera.AutoFocusCallback) = callback.onAutoFocus(true, real)

    @Implementation
    override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
        // Only the JPEG callback is served; shutter and raw callbacks are ignored.
        jpeg?.onPictureTaken(picture, real)
    }

    companion object {
        /**
         * Shared by every camera instance and empty until shoot fills it, so it must be set before
         * the capture screen takes a picture.
         */
        var picture = ByteArray(0)
    }
}

/**
 * Native graphics makes bitmap compress, decode and getPixel work on real pixels, which the colour
 * checks need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PictureCamera::class], qualifiers = "w411dp-h891dp") // a phone's screen: the crop and collage screens need its height
class GalleryFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read goes to ImageLoader's singleton cache as it is at that moment.
     */
    private val cache get() = ImageLoader.getInstance().memoryCache
    private lateinit var photos: List<FakeMediaStore.Row>

    @Before
    fun device() {
        photos = FakeMediaStore.install(Color.RED, Color.BLUE)
    }

    /**
     * Asserts the intent targets cls, then creates and fully sets up that activity with it. The
     * default argument takes the next activity started from the application, so each call consumes
     * one launch, and the call fails if none was started.
     */
    private fun <T : Activity> follow(cls: Class<T>, intent: Intent? = shadowOf(app).nextStartedActivity): T {
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The app from its launcher, for a user past the age gate who allowed photos and camera. */
    private fun home(): HomeActivity2 {
        // commit writes synchronously, so the flag is stored before the splash screen reads it.
        app.getSharedPreferences("ageGate", Context.MODE_PRIVATE).edit().putBoolean("ageGatePassed", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // Advances the main looper by 600 ms so anything the splash screen posted with a delay
        // runs before follow looks for the next started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return follow(HomeActivity2::class.java)
    }

    private fun tapPhoto(gallery: GalleryActivity, position: Int) {
        val grid = gallery.findViewById<RecyclerView>(R.id.galleryView)
        // Rows are bound after layout passes on the main looper, so the click must wait until the
        // holder at that position exists.
        idleMainUntil { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * ORing 0x0F into each channel makes JPEG drift within a block of 16 compare equal: a decoded
     * blue of 0xFD gives 0xFF, the same as 0xFF does. Drift that crosses a block, such as 0x10
     * against 0x0F, still fails.
     */
    private fun color(bitmap: Bitmap, x: Int, y: Int) = bitmap.getPixel(x, y) or 0x0F0F0F

    /** Shoots [color] with the camera screen opened by [intent] and returns the screen, finished with its result. */
    private fun shoot(intent: Intent, color: Int): CaptureActivity {
        // Encodes a solid 640x480 JPEG at quality 95 as the picture the camera will deliver. The
        // 480×480 crop expected in cameraPictureOpensTheCropScreen follows from this size.
        PictureCamera.picture = ByteArrayOutputStream().also {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.JPEG, 95, it)
        }.toByteArray()
        val camera = follow(CaptureActivity::class.java, intent)
        val holder = shadowOf(camera.findViewById<SurfaceView>(R.id.preview)).fakeSurfaceHolder
        // Robolectric creates no real surface, so every registered callback is told by hand that
        // the preview surface exists and is 320x320.
        holder.callbacks.forEach { it.surfaceCreated(holder); it.surfaceChanged(holder, 0, 320, 320) }
        camera.findViewById<View>(R.id.capture).performClick()
        // The capture click must have set RESULT_OK and finished the screen by the time
        // performClick returns.
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertTrue(camera.isFinishing)
        return camera
    }

    @Test
    fun galleryPhotoOpensTheEditorWithThatPhoto() {
        home().findViewById<View>(R.id.edit).performClick()
        val gallery = follow(GalleryActivity::class.java)
        tapPhoto(gallery, 0) // newest first: the blue photo
        // The default 0 tells a missing extra apart from the -2 the editor must receive.
        assertEquals(-2, follow(EditActivity2::class.java).intent.getIntExtra("aspectRatio", 0))
        // Pixel (10, 10) of the cached image must be the blue photo, within the channel tolerance.
        assertEquals(Color.BLUE or 0x0F0F0F, color(cache.get("main_image"), 10, 10))
    }

    @Test
    fun albumsPictureIsCroppedSquareOnAColourBackground() {
        home().findViewById<View>(R.id.edit).performClick()
        val gallery = follow(GalleryActivity::class.java)
        gallery.findViewById<View>(R.id.albums).performClick()
        // The albums button must start a result request for ACTION_GET_CONTENT. The test then
        // answers it as the picker would, with a file Uri.
        val picker = shadowOf(gallery).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // a wide picture: the square crop leaves room above and below it for the background
        photos[0].file.outputStream().use {
            Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 95, it)
        }
        shadowOf(gallery).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photos[0].file)))

        val crop = follow(InstasizeCropActivity::class.java)
        // Order matters: choose the 1:1 crop, then open the border options so the background list
        // is shown.
        crop.findViewById<View>(R.id.crop_size_button).performClick()
        crop.findViewById<View>(R.id.crop_1_1).performClick()
        crop.findViewById<View>(R.id.add_border_button).performClick()
        val backgrounds = crop.findViewById<HListView>(R.id.backgroundList)
        backgrounds.performItemClick(null, 5, 0) // "#4bff60"
        // Lets the background choice finish on the main looper before next is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        crop.findViewById<View>(R.id.next).performClick()

        follow(EditActivity2::class.java) // the ratio flag is cleared by the layout that applied it, so it sends -2
        val square = cache.get("main_image")
        assertEquals(square.width, square.height)
        // Row 1 at the centre column must be the chosen background, while the centre of the square
        // must still be the red picture.
        assertEquals(Color.parseColor("#4bff60") or 0x0F0F0F, color(square, square.width / 2, 1))
        assertEquals(Color.RED or 0x0F0F0F, color(square, square.width / 2, square.height / 2))
    }

    @Test
    fun cameraPictureOpensTheCropScreen() {
        home().findViewById<View>(R.id.edit).performClick()
        val gallery = follow(GalleryActivity::class.java)
        gallery.findViewById<View>(R.id.camera).performClick()
        val request = shadowOf(gallery).nextStartedActivityForResult
        // The capture screen is driven with the exact request intent the gallery sent.
        shoot(request.intent, Color.GREEN)
        // The result carries no data, so the gallery must go on from RESULT_OK alone.
        shadowOf(gallery).receiveResult(request.intent, Activity.RESULT_OK, null)

        follow(InstasizeCropActivity::class.java)
        val picture = cache.get("main_image")
        // A 640×480 shot must arrive as a 480×480 square, its side the shorter edge, with green at
        // the centre (240, 240).
        assertEquals(480 to 480, picture.width to picture.height)
        assertEquals(Color.GREEN or 0x0F0F0F, color(picture, 240, 240))
    }

    @Test
    fun refusedCameraPermissionIsExplained() {
        // Built directly, without home(), so CAMERA is not granted and the screen must request it
        // during setup.
        val camera = Robolectric.buildActivity(CaptureActivity::class.java).setup().get()
        val request = shadowOf(camera).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // A denial must show the explanation toast and leave the screen open.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.camera_permission_explanation), ShadowToast.getTextOfLatestToast())
        assertFalse(camera.isFinishing)
    }

    @Test
    fun collageOfAGalleryPhotoAndACameraPictureWithAWideMargin() {
        home().findViewById<View>(R.id.collage).performClick()
        val layouts = follow(PickCollageActivity::class.java).findViewById<RecyclerView>(R.id.recyclerview)
        // The layout picker must offer 14 layouts.
        assertEquals(14, layouts.adapter!!.itemCount)
        idleMainUntil { layouts.findViewHolderForAdapterPosition(0) != null }
        layouts.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // two frames side by side
        val add = follow(AddPhotosActivity::class.java)
        val collage = add.findViewById<CollageView>(R.id.collage_view)
        // Waits until both frames exist and frame 1 has a measured width, since the menu clicks
        // and the final render need laid-out frames.
        idleMainUntil { collage.childCount == 2 && collage.getFrameSize(1).x > 0 }
        // A frame's menu is reached by clicking the frame first and then the button inside that
        // frame.
        fun menu(frame: Int, button: Int) {
            collage.getChildAt(frame).performClick()
            collage.getChildAt(frame).findViewById<View>(button).performClick()
        }

        menu(0, R.id.menu_button_1) // gallery, in picker mode
        val pick = shadowOf(add).nextStartedActivityForResult
        // The gallery is opened in picker mode for the collage.
        assertTrue(pick.intent.getBooleanExtra(GalleryActivity.MODE_PICKER, false))
        val gallery = follow(GalleryActivity::class.java, pick.intent)
        tapPhoto(gallery, 1) // the red photo
        // In picker mode, tapping a photo finishes the gallery instead of opening the editor.
        assertTrue(gallery.isFinishing)
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, null)

        menu(1, R.id.menu_button_2) // camera
        val shot = shadowOf(add).nextStartedActivityForResult
        shoot(shot.intent, Color.GREEN)
        shadowOf(add).receiveResult(shot.intent, Activity.RESULT_OK, null)

        // Sets the margin to its maximum, then idles so the change is applied before rendering.
        add.findViewById<SeekBar>(R.id.margin_seek_bar).apply { progress = max }
        shadowOf(Looper.getMainLooper()).idle()
        add.findViewById<View>(R.id.next).performClick()

        // Unlike the single-photo paths, a collage sends aspectRatio 2.
        assertEquals(2, follow(EditActivity2::class.java).intent.getIntExtra("aspectRatio", 0))
        val picture = cache.get("main_image")
        val w = picture.width
        assertEquals(w, picture.height) // square, as the collage view measures itself
        val y = picture.height / 2
        // The left quarter must show the red gallery photo and the right quarter the green camera
        // shot.
        assertEquals(Color.RED or 0x0F0F0F, color(picture, w / 4, y))
        assertEquals(Color.GREEN or 0x0F0F0F, color(picture, w * 3 / 4, y))
        assertEquals(Color.WHITE, picture.getPixel(w / 2, y)) // margin = width / 32 between them
        // Both checks are exact, with no tolerance. With w = 640 the gap is 20 px, and the points
        // checked are x = 320 and x = 328, both inside a gap centred at 320 (310 to 330).
        assertEquals(Color.WHITE, picture.getPixel(w / 2 + w / 80, y))

        menu(0, R.id.menu_button_2) // remove
        // After removal, frame 0's tag must be false and it must hold no view tagged "image".
        assertEquals(false, collage.getChildAt(0).tag)
        assertEquals(null, collage.getChildAt(0).findViewWithTag<View>("image"))
    }
}
