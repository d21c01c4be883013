/*
 * Shows a grid of share targets for an edited image, four per row, filled from a live list in the
 * view model. Tapping a target below Android Q first requires storage write permission and
 * requests it if missing. Otherwise the tap passes the item to the share handler together with a
 * callback. That callback marks the image as saved and redraws the grid, so items with a selected
 * icon switch to it. On creation the activity also notifies the rating manager, shows an ad in the
 * mrec container when ads are enabled, and wires the back and new-image buttons.
 */
package com.zalmevik.piclabapp.share

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.ads.AdsManager
import com.zalmevik.piclabapp.databinding.ActivityShare2Binding
import com.zalmevik.piclabapp.rating.RatingManager
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.util.PermissionUtils
import com.zalmevik.piclabapp.util.layoutInflater
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

class ShareActivity2 : BaseActivity() {

    private val shareViewModel: ShareViewModel by viewModel()
    private val navigator: Navigator by inject()
    private val shareHandler: ShareHandler by inject()
    private val ratingManager: RatingManager by inject()

    private var bannerLoadListener: AdsManager.BannerLoadListener? = null
    private var savedToGallery = false

    /**
     * Passed to the share handler; setting the flag and then notifying the adapter makes every
     * holder rebind and read the new flag through the adapter's imageSaved lambda.
     */
    private var onImageSaved: () -> Unit = {
        savedToGallery = true
        adapter?.notifyDataSetChanged()
    }

    private fun setupMrec() {
        val adsEnabled = adsManager.isAdsEnabled

        if (adsEnabled) {
            binding.mrecContainer.visibility = View.VISIBLE

            bannerLoadListener = object: AdsManager.BannerLoadListener {
                override fun bannerLoaded(bannerView: View) {
                    (bannerView.parent as? ViewGroup)?.removeView(bannerView)
                    binding.mrecContainer.removeAllViews()
                    binding.mrecContainer.addView(bannerView)
                    // Params are read after addView, so they come from the container; the cast
                    // expects that container to hand out FrameLayout params.
                    val params = bannerView.layoutParams as FrameLayout.LayoutParams
                    params.gravity = Gravity.CENTER_HORIZONTAL
                    bannerView.layoutParams = params
                    adsManager.showMrec()
                }
            }

            // The listener is kept in a field so onDestroy can drop the reference.
            adsManager.onMRecReady(bannerLoadListener)
        } else {
            binding.mrecContainer.visibility = View.GONE
        }
    }

    private lateinit var binding: ActivityShare2Binding

    private fun setupShareItems(items: List<ShareItem>) {
        adapter?.data = items
    }

    private var adapter: Adapter? = null

    /**
     * From API 29 (Q) on this always returns false, so taps go straight to sharing; below it,
     * sharing waits for the write permission.
     */
    private fun shouldRequestWritePermission(): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && !PermissionUtils.hasStorageWritePermission(this)
    }

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShare2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // The first lambda handles taps; the second is read on every bind, so holders always see
        // the current saved state rather than a copy.
        adapter = Adapter({
            if (shouldRequestWritePermission()) {
                PermissionUtils.requestStoragePermission(this)
            } else {
                shareHandler.share(this, it, onImageSaved)
            }
        }, { savedToGallery })

        binding.recyclerview.apply {
            layoutManager = GridLayoutManager(this@ShareActivity2, 4)
            itemAnimator = DefaultItemAnimator()
            adapter = this@ShareActivity2.adapter
        }

        // Null emissions are skipped; each non-null list replaces the adapter data in full.
        shareViewModel.shareItems().observe(this, Observer {
            it?.let(this::setupShareItems)
        })

        ratingManager.onImageEdited()
        setupMrec()
        adsManager.onShareOpened()

        binding.back.setOnClickListener {
            finish()
        }

        binding.newImage.setOnClickListener {
            navigator.showHome(this, true)
        }
    }

    override fun onPurchased(purchaseId: String) {
        // do nothing
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerLoadListener = null
        adapter = null
        // The share handler is told to release its work when the activity goes away.
        shareHandler.destroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied result only shows a snackbar; nothing here retries the share, so the user must
        // tap the item again after granting.
        if (!PermissionUtils.storagePermissionGranted(requestCode, grantResults)) {
            PermissionUtils.showPermissionSnackbar(
                this,
                findViewById(R.id.container),
                R.string.storage_share_permission
            )
        }
    }

    class Adapter(
        private val click: (ShareItem) -> Unit,
        private val imageSaved: () -> Boolean
    ) : RecyclerView.Adapter<Holder>() {

        /**
         * Every assignment redraws all rows with no diffing, even when the same list arrives
         * again.
         */
        var data: List<ShareItem> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = data.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(data[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(parent.layoutInflater.inflate(R.layout.adapter_share, parent, false), click, imageSaved)
        }

    }

    class Holder(itemView: View, click: (ShareItem) -> Unit, private val imageSaved: () -> Boolean) : RecyclerView.ViewHolder(itemView) {

        private var shareItem: ShareItem? = null

        init {
            // The listener is set once per holder and reads whichever item was bound last, so
            // recycled holders forward the current item; a tap before any bind does nothing.
            itemView.setOnClickListener { shareItem?.let(click) }
        }

        fun bind(shareItem: ShareItem) {
            this.shareItem = shareItem
            // The selected icon is used only after the save callback has fired and only for items
            // that have one; in all other cases the plain icon is shown. Both branches cast the
            // row's root view to ImageView.
            if (imageSaved() && shareItem.selectedIcon != null) {
                shareItem.selectedIcon?.let { (itemView as ImageView).setImageResource(it) }
            } else {
                (itemView as ImageView).setImageResource(shareItem.icon)
            }
        }

    }

}
