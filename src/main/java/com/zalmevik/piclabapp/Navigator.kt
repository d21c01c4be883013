/*
 * Routes the app to its screens, dialogs and outside destinations: each method builds an Intent,
 * shows a dialog fragment or hands off to a helper, so callers never build these themselves. The
 * image flows share one SetCurrentImageTask, which is run with the chosen thumbnail and a width
 * before the editor or crop screen is started. Screens opened for a result use the request codes
 * in the companion object. The matching handler methods check those codes before acting, so a
 * caller must pass its activity-result arguments to the handler that pairs with the launch. URL
 * and app launches fall back step by step when nothing on the device can handle them.
 */
package com.zalmevik.piclabapp

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.PinkiePie
import com.zalmevik.piclabapp.age.gate.AgeGatePrompt
import com.zalmevik.piclabapp.age.gate.AgeVerificationFailedPrompt
import com.zalmevik.piclabapp.collage.PickCollageActivity
import com.zalmevik.piclabapp.edit.EditActivity2
import com.zalmevik.piclabapp.gallery.GalleryActivity
import com.zalmevik.piclabapp.home.HomeActivity2
import com.zalmevik.piclabapp.model.Collage
import com.zalmevik.piclabapp.model.Collages
import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.rating.RatingPrompt
import com.zalmevik.piclabapp.settings.SettingsActivity2
import com.zalmevik.piclabapp.share.ShareActivity2
import com.zalmevik.piclabapp.shop.ShopActivity
import com.zalmevik.piclabapp.shop.interstitial.SubscriptionInterstitialFragment
import com.zalmevik.piclabapp.stickers.StickersActivity2
import com.zalmevik.piclabapp.tasks.SetCurrentImageTask
import com.zalmevik.piclabapp.ui.AddPhotosActivity
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.ui.CaptureActivity
import com.zalmevik.piclabapp.ui.CrosspromoActivity
import com.zalmevik.piclabapp.ui.InstasizeCropActivity
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.FileUtils
import com.zalmevik.piclabapp.util.deviceWidth
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.torverel.ivorysdk.core.Ivory_Java
import com.nostra13.universalimageloader.core.ImageLoader
import io.torverel.commons.android.MM_SupportHelper
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import timber.log.Timber
import java.io.File

/**
 * Keeps no state besides the injected task, so every call depends only on its arguments and that
 * task.
 */
class Navigator(private val setCurrentImageTask: SetCurrentImageTask) {

    /**
     * Each result handler compares against exactly one of these codes, so the values must stay
     * distinct or two launches could not be told apart.
     */
    companion object {
        const val REQUEST_SELECT_PICTURE = 1
        const val REQUEST_CAMERA = 2
        const val REQUEST_STICKERS = 1001
        const val REQUEST_PICKER = 1002
    }

    fun showSettings(context: Context) {
        context.startActivity<SettingsActivity2>()
    }

    fun showGallery(context: Context) {
        context.startActivity<GalleryActivity>()
    }

    fun sharePicture(context: Context) {
        context.startActivity<ShareActivity2>()
    }

    fun editPhoto(context: Context, thumbnail: Thumbnail, width: Int) {
        // The task is started before the editor launches, and the editor receives only the fixed
        // argument below, not the thumbnail itself.
        setCurrentImageTask.execute(context, thumbnail, width)
        EditActivity2.edit(context, -2)
    }

    fun cropSelectedImage(context: Context, thumbnail: Thumbnail, view: View, deviceWidth: Int) {
        setCurrentImageTask.execute(context, thumbnail, deviceWidth)
        cropImageBeingEdited(context, view)
    }

    fun createCollage(context: Context) {
        context.startActivity<PickCollageActivity>()
    }

    fun cropImageBeingEdited(context: Context, view: View) {
        // The scale-up animation starts from the view's full bounds, from 0,0 to its width and
        // height, so the crop screen appears to grow out of the tapped view.
        context.startActivity(
            Intent(context, InstasizeCropActivity::class.java),
            ActivityOptions
                .makeScaleUpAnimation(view, 0, 0, view.width, view.height)
                .toBundle()
        )
    }

    fun showOpenSourceNotices(context: Context) {
        context.startActivity<OssLicensesMenuActivity>()
    }

    fun showShop(context: Context) {
        context.startActivity<ShopActivity>()
    }

    fun showAgeGatePrompt(activity: BaseActivity) {
        // The tag names the fragment inside the fragment manager, so it can later be looked up by
        // that tag.
        AgeGatePrompt().show(activity.supportFragmentManager, "ageGate")
    }

    fun showAgeVerificationFailedScreen(activity: BaseActivity) {
        AgeVerificationFailedPrompt().show(activity.supportFragmentManager, "ageVerificationFailed")
    }

    fun showFtueSubscriptionInterstitial(activity: BaseInAppBillingActivity, dismissAction: () -> Unit) {
        PinkiePie.DianePie()
        SubscriptionInterstitialFragment.showInterstitial(activity, dismissAction)
    }

    fun showEmailComposer(context: Context, ownedIap: List<String>, ownedSubscriptions: List<String>) {
        // Sends the owned purchase and subscription lists and the SDK user id with the support
        // request, giving support the account context.
        MM_SupportHelper.contactSupport(
            context,
            "contact@company.example",
            MM_SupportHelper.MM_SupportMetadata(
                "Photo Editor",
                ownedIap,
                ownedSubscriptions,
                Ivory_Java.Instance.UserProfile.GetUserId()
            )
        )
    }

    fun showRatingPrompt(activity: BaseActivity) {
        RatingPrompt().show(activity.supportFragmentManager, "rating")
    }

    fun showTermsOfService(context: Context) {
        openUrl(context, "https://www.company.example/terms-of-service/")
    }

    fun showPrivacyPolicy() {
        Ivory_Java.ConsentHelper.ShowPrivacyPolicyWebView()
    }

    fun showPlayStorePage(context: Context) {
        // Uses the market scheme with this app's own package name; if no store app is installed,
        // openUrl only shows its toast, with no web fallback.
        openUrl(context, "market://details?id=${context.packageName}")
    }

    fun showHelpAndFaq(context: Context) {
        openUrl(context, "https://support.example/hc/en-us")
    }

    fun openPicLabInstagram(context: Context) {
        openUrl(context, "https://www.instagram.com/example_photo_app")
    }

    fun openPicLabPinterest(context: Context) {
        openUrl(context, "https://pinterest.com/ExamplePhotoApp")
    }

    fun openPicLabFacebook(context: Context) {
        openUrl(context, "https://www.facebook.com/ExamplePhotoApp")
    }

    fun showMoreApps(context: Context) {
        context.startActivity<CrosspromoActivity>()
    }

    fun openCollage(context: Context, collage: Collage, view: View) {
        val options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
        val intent = Intent(context, AddPhotosActivity::class.java)
        context.startActivity(
            intent.putExtra("extra_collage", Collages.COLLAGES.indexOf(collage)),
            options.toBundle()
        )
    }

    fun editPhoto(context: Context, aspectRatio: Int? = null) {
        EditActivity2.edit(context, aspectRatio)
    }

    fun showHome(context: Context, newTask: Boolean = false) {
        val intent = Intent(context, HomeActivity2::class.java)
        // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP removes any
        // activities above an existing home instance instead of stacking a new one.
        if (newTask) {
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        }
        context.startActivity(intent)
    }

    fun selectPicture(activity: Activity) {
        // The result comes back under REQUEST_SELECT_PICTURE and is handled by
        // handleSelectPictureResult.
        activity.startActivityForResult(FileUtils.createGetContentIntent(), REQUEST_SELECT_PICTURE)
    }

    fun openCropScreen(context: Context) {
        val finishActivity = true
        context.startActivity<InstasizeCropActivity>()
    }

    /**
     * Used in picker flows: it sets the image, reports RESULT_OK to the caller, and closes the
     * current screen.
     */
    fun onImagePicked(activity: Activity, thumbnail: Thumbnail, width: Int) {
        setCurrentImageTask.execute(activity, thumbnail, width)
        activity.setResult(RESULT_OK)
        activity.finish()
    }

    fun handleSelectPictureResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            pickerMode: Boolean = false
    ) {
        // All three checks must pass, so a cancelled pick, another request code or missing data
        // leaves everything untouched.
        if (requestCode == REQUEST_SELECT_PICTURE && resultCode == RESULT_OK && data != null) {
            // The device width serves as both decode bounds, so on a 1080-pixel-wide screen the
            // picture is decoded to fit within 1080 by 1080, rotated according to its EXIF data.
            val bitmapSize = activity.deviceWidth
            // A decode failure is logged and treated as no bitmap. The flow below then stops, so
            // the cache entry is left as it was.
            val originalBitmap = try {
                DesignUtils.getRotatedBitmapByExif(activity, data.data, bitmapSize, bitmapSize)
            } catch (e: Throwable) {
                Timber.e(e)
                null
            }
            if (originalBitmap == null) return
            // Stores the bitmap under the "main_image" key, replacing any earlier entry with that
            // key.
            ImageLoader.getInstance().memoryCache.put("main_image", originalBitmap)
            // In picker mode the caller gets RESULT_OK and this screen closes; otherwise the crop
            // screen opens next.
            if (pickerMode) {
                activity.setResult(RESULT_OK)
                activity.finish()
            } else {
                openCropScreen(activity)
            }
        }
    }

    fun handleCameraResult(activity: Activity, requestCode: Int, resultCode: Int, pickerMode: Boolean = false) {
        // Unlike the gallery path, no Intent data is read here; only the request and result codes
        // decide what happens.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (pickerMode) {
                activity.setResult(RESULT_OK)
                activity.finish()
            } else {
                openCropScreen(activity)
            }
        }
    }

    fun openCamera(activity: Activity) {
             activity.startActivityForResult<CaptureActivity>(
                REQUEST_CAMERA, Pair("extra_req_width", 3 * activity.deviceWidth)
            )
    }

    fun openUrl(context: Context, url: String) {
        // If no app can handle the URL, the error is logged and a long toast is shown instead of
        // letting the exception escape.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (exception: ActivityNotFoundException) {
            Timber.e(exception)
            Toast.makeText(context, R.string.couldnt_launch, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Starts an installed app through its launch intent; if it has none, or launching throws
     * anything at all, the app's store page is opened instead.
     */
    fun openApp(context: Context, packageName: String) {
        try {
            val appOpenIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            if (appOpenIntent != null) {
                context.startActivity(appOpenIntent)
            } else {
                openAppInStore(context, packageName)
            }
        } catch (exception: Throwable) {
            Timber.d(exception)
            openAppInStore(context, packageName)
        }
    }

    private fun openAppInStore(context: Context, packageName: String) {
        // The market scheme is tried first, with NEW_TASK so it also works from non-activity
        // contexts. Without a store app it falls back to the web store URL, and openUrl's toast
        // covers the case where that fails too.
        try {
            val openAppIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            openAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(openAppIntent)
        } catch (exception: ActivityNotFoundException) {
            openUrl(context, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }

    fun pickImage(activity: Activity) {
        // Opens the gallery with the "picker" extra set to true, and its result returns under
        // REQUEST_PICKER.
        activity.startActivityForResult<GalleryActivity>(
            REQUEST_PICKER, Pair("picker", true)
        )
    }

    fun pickSticker(activity: Activity) {
        activity.startActivityForResult<StickersActivity2>(
            REQUEST_STICKERS
        )
    }

    /**
     * Returns the "sticker" extra as a File only for a successful sticker request that carries
     * data; any other request code, a cancellation or null data gives null.
     */
    fun selectedSticker(requestCode: Int, resultCode: Int, data: Intent?) : File? {
        if (requestCode == REQUEST_STICKERS && resultCode == RESULT_OK && data != null) {
            return data.getSerializableExtra("sticker") as File
        }
        return null
    }
}
