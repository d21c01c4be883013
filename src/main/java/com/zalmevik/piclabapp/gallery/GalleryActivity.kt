/*
 * Shows a grid of device photos fed by a view model's live data, and sends a tapped thumbnail back
 * through the navigator when opened as a picker or into the editor otherwise. Camera and album
 * buttons hand off to the navigator. Their results come back through onActivityResult, which
 * passes the same picker flag so both paths branch alike. The image loader is set up in onCreate
 * before the grid is initialized with it, and released in onDestroy.
 */
package com.zalmevik.piclabapp.gallery

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.ads.banner.BannerContainerView
import com.zalmevik.piclabapp.databinding.ActivityGalleryBinding
import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.shop.interstitial.ShowSubscriptionInterstitialUseCase
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.util.PermissionUtils
import com.zalmevik.piclabapp.util.deviceWidth
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

class GalleryActivity : BaseActivity() {
    companion object {
        const val MODE_PICKER = "picker"
    }

    private lateinit var binding: ActivityGalleryBinding

    private val galleryViewModel: GalleryViewModel by viewModel()
    private val navigator: Navigator by inject()
    private val imageLoader: PiclabImageLoader by inject()
    private val showSubscriptionInterstitial: ShowSubscriptionInterstitialUseCase by inject()

    /**
     * Read from the launching intent on every access, so it is false unless the caller put true
     * under this key.
     */
    private val pickerMode: Boolean
        get() = intent.getBooleanExtra(MODE_PICKER, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to both handlers in this order, each getting the same picker flag.
        navigator.handleSelectPictureResult(this, requestCode, resultCode, data, pickerMode)
        navigator.handleCameraResult(this, requestCode, resultCode, pickerMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        imageLoader.setup(this)

        // Read once at creation and captured by the tap lambda, so every later tap uses this
        // value.
        val deviceWidth = this.deviceWidth
        binding.galleryView.onImageSelected = { thumbnail, _ ->
            if (pickerMode) {
                navigator.onImagePicked(this, thumbnail, deviceWidth)
            } else {
                // Outside picker mode, editing runs only inside the interstitial callback. With
                // ads enabled it waits further for the grid-selection ad callback, whose two
                // arguments are ignored.
                showSubscriptionInterstitial(this@GalleryActivity) {
                    if (adsManager.isAdsEnabled) {
                        adsManager.onPhotoSelectedFromGrid { _, _ ->
                            editPhoto(thumbnail, deviceWidth)
                        }
                    } else {
                        editPhoto(thumbnail, deviceWidth)
                    }
                }
            }
        }
        // Uses the loader that was set up earlier in this method.
        binding.galleryView.initialize(imageLoader)
        galleryViewModel.galleryData
            .observe(this,
                Observer { thumbnails ->
                    thumbnails?.let {
                        binding.galleryView.setData(it)
                    }
                })
        binding.back.setOnClickListener { finish() }
        binding.camera.setOnClickListener {
            navigator.openCamera(this)
        }
        binding.albums.setOnClickListener {
            // Without storage read permission the album picker is not opened, and an explanatory
            // snackbar is shown on the container instead.
            if (PermissionUtils.hasStorageReadPermission(this)) {
                navigator.selectPicture(this)
            } else {
                PermissionUtils.showPermissionSnackbar(this, binding.container,
                    R.string.storage_permission_explanation)
            }
        }
        binding.bannerContainer.listener = object : BannerContainerView.AdStateListener {
            override fun adsDisabled() {
            }

            override fun adsEnabled() {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        imageLoader.destroy()
    }

    private fun editPhoto(thumbnail: Thumbnail, width: Int) {
        navigator.editPhoto(this, thumbnail, width)
    }

    override fun onPurchased(purchaseId: String) {
        // Nothing is scheduled once the activity is finishing or destroyed.
        if (!isDestroyed && !isFinishing) {
            binding.galleryView.postDelayed({
                // After a one-second delay only this purchase id closes the fragment tagged
                // "interstitial", and only if it is a DialogFragment. Other ids do nothing.
                if (purchaseId == "piclabpromonthly") {
                    (supportFragmentManager.findFragmentByTag("interstitial") as? DialogFragment)?.dismiss()
                }
            }, 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards every resume to the view model, not just the first start.
        galleryViewModel.onResume()
    }
}
