/*
 * Shows sticker packs in a vertical list and the stickers of the chosen pack in a two-column grid.
 * It observes three streams from the view model: state is rendered by bind into the adapters and
 * the empty-state view, loading shows or hides a progress dialog, and error shows a toast.
 * Choosing a pack calls the view model with updateProgress as a callback, which forwards progress
 * on the main thread to the dialog if one is open. Tapping a sticker hands it to the pick use
 * case, and onDestroy closes the image cache and drops the adapters.
 */
package com.zalmevik.piclabapp.stickers

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.databinding.ActivityStickers2Binding
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.util.ImageCache
import com.zalmevik.piclabapp.util.ImageFetcher
import com.zalmevik.piclabapp.util.ProgressDialogFragment
import com.zalmevik.piclabapp.util.exhaustive
import com.zalmevik.piclabapp.util.hasConnection
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

class StickersActivity2 : BaseActivity() {

    companion object {
        const val DATA_STICKER = "sticker"
    }

    private lateinit var binding: ActivityStickers2Binding

    private val stickersViewModel: StickersViewModel by viewModel()
    private var packsAdapter: PacksAdapter? = null
    private var stickersAdapter: StickersAdapter? = null
    private var progressDialogFragment: ProgressDialogFragment? = null
    private val imageFetcher: ImageFetcher by inject()
    private val imageCache: ImageCache.ImageCacheParams by inject()
    private val pickSticker: PickStickerUseCase by inject()
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Because the when is the function's value, Kotlin requires it to cover every State case.
     */
    private fun bind(state: State): Unit = when (state) {

        is State.EmptyState -> {
            binding.emptyState.visibility = View.GONE
            updateProgress(50)
        }

        is State.StickerPacksState -> {
            binding.emptyState.visibility = View.VISIBLE
            // Both the pack-list and selected-pack states refresh the packs adapter, which asks
            // the view model through isSelected which row to mark.
            packsAdapter?.data = state.stickerPacks
        }

        is State.SelectedPackState -> {
            binding.emptyState.visibility = View.GONE
            packsAdapter?.data = state.stickerPacks
        }

        is State.StickersLoadedState -> {
            binding.emptyState.visibility = View.GONE
            stickersAdapter?.data = state.stickers
        }
    }.exhaustive

    private fun setupList() {
        // The pack click passes updateProgress along, so the view model can report progress for
        // that pack.
        packsAdapter = PacksAdapter(click = {
            stickersViewModel.onPackSelected(it, ::updateProgress)
        }, isSelected = {
            stickersViewModel.isSelected(it)
        })
        binding.packsRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.packsRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.packsRecyclerView.adapter = packsAdapter
        stickersAdapter = StickersAdapter(imageFetcher, click = { sticker ->
            pickSticker.invoke(this, sticker)
        })
        binding.stickersRecyclerView.layoutManager = GridLayoutManager(this, 2)
        binding.stickersRecyclerView.itemAnimator = DefaultItemAnimator()
        binding.stickersRecyclerView.adapter = stickersAdapter
    }

    private fun showError(message: String) {
        // With a connection the view model's message is shown; without one, a fixed string
        // resource replaces it.
        if (hasConnection()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, R.string.check_your, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showProgress(progress: Boolean) {
        if (progress) {
            // The null check keeps a repeated true from opening a second dialog, and isFinishing
            // keeps one from being shown on a closing activity.
            if (progressDialogFragment == null && !isFinishing) {
                progressDialogFragment = ProgressDialogFragment.newInstance()
                progressDialogFragment?.show(supportFragmentManager, "progress")
            }
        } else {
            progressDialogFragment?.dismiss()
            // Clearing the field lets the next true create a fresh dialog.
            progressDialogFragment = null
        }
    }

    fun updateProgress(progress: Int?) {
        // Posted to the main looper so the dialog is always updated on the UI thread.
        handler.post {
            // If no dialog is open or progress is null, the posted block does nothing.
            progressDialogFragment?.also { dialog ->
                progress?.also { dialog.updateProgress(it) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStickers2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cache is attached to the fetcher that the stickers adapter uses, and it is closed
        // again in onDestroy.
        imageFetcher.addImageCache(fragmentManager, imageCache)
        setupList()
        binding.back.setOnClickListener {
            finish()
        }
        stickersViewModel.state.observe(this, Observer {
            // Null state values are skipped.
            it?.also { bind(it) }
        })
        stickersViewModel.loading.observe(this, Observer {
            // A null loading value counts as false and hides the dialog.
            showProgress(it ?: false)
        })
        stickersViewModel.error.observe(this, Observer {
            showError(it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed only if it is still attached to the fragment manager.
        if (progressDialogFragment != null && progressDialogFragment!!.isAdded) {
            progressDialogFragment?.dismiss()
        }
        imageFetcher.closeCache()
        // This drops the adapters and their click lambdas, which capture this activity.
        packsAdapter = null
        stickersAdapter = null
    }

    override fun onPurchased(purchaseId: String) {

    }
}
