/*
 * Shows a two-level overlay picker: a horizontal list of overlay packs, then a grid of the
 * overlays in the chosen pack, with a seek bar that can replace the title. The ViewModel's state
 * drives the screen, and bind swaps one of two RecyclerViews into the container frame. The host
 * gets selections and seek bar events through the public listener properties. Both lists and the
 * seek bar are built in onViewCreated before the state is observed, so the adapters and
 * RecyclerViews exist by the time bind first runs.
 */
package com.zalmevik.piclabapp.overlays

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.base.Adapter
import com.zalmevik.piclabapp.base.createAdapter
import com.zalmevik.piclabapp.databinding.FragmentOverlaysBinding
import com.zalmevik.piclabapp.ui.AutofitRecyclerView
import com.zalmevik.piclabapp.ui.BaseFragment
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.dpToPx
import com.zalmevik.piclabapp.util.exhaustive
import com.zalmevik.piclabapp.util.visible
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

class OverlaysFragment : BaseFragment() {
    private val overlaysViewModel by viewModel<OverlaysViewModel>()

    /**
     * Called when an overlay is tapped, after the ViewModel has been told.
     */
    var onOverlaySelectedListener: ((Overlay) -> Unit)? = null
    /**
     * Called when a pack is tapped, before the ViewModel is told.
     */
    var onOverlayPackSelectedListener: ((OverlayPack) -> Unit)? = null
    /**
     * Receives every seek bar callback unchanged; a null value means the events are dropped.
     */
    var onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null

    /**
     * Built again on each onViewCreated and not cleared in onDestroyView.
     */
    private var overlayPacksAdapter: Adapter<OverlayPack>? = null
    private var overlaysAdapter: Adapter<Overlay>? = null

    /**
     * Created detached; setPacks and setOverlays add it to the container or remove it.
     */
    private var overlaysRecyclerView: RecyclerView? = null
    private var overlayPacksRecyclerView: RecyclerView? = null

    // View binding
    private var _binding: FragmentOverlaysBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val navigator by inject<Navigator>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentOverlaysBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Action listeners
        binding.back.setOnClickListener { overlaysViewModel.onBackPressed() }
        binding.confirm.setOnClickListener { dismissFragment() }

        // Seekbar
        setupSeekbar()

        // Packs list
        setupPacksList()

        // Overlays list
        setupOverlaysList()

        // ViewModel
        overlaysViewModel.state.observe(viewLifecycleOwner) {
            // Null states are ignored, so the screen keeps showing the last state it bound.
            if (it != null) bind(it)
        }
    }

    /**
     * The system back key goes to onBackButtonPressed, while the on-screen back view calls
     * onBackPressed on the ViewModel.
     */
    override fun onBackPressed() = overlaysViewModel.onBackButtonPressed()

    fun setSeekBarPosition(pos: Int) {
        // Returns without effect when the fragment is not attached to an activity.
        if (!isAdded) return
        binding.overlaysSeekbar.progress = pos
    }

    private fun bind(state: State) {
        with(state) {
            // Title, back button and seek bar visibility apply to every state; the branch below
            // then picks the content.
            setTitle(title)
            showBackButton(showBackButton)
            showSeekbar(showSeekbar)

            when (state) {
                is State.OverlayPacksState -> {
                    setPacks(state.packs)
                    setContentVisible(true)
                }
                is State.PackSelectedState -> {
                    setOverlays(state.overlays)
                    setContentVisible(true)
                }
                is State.OverlaySelectedState -> {
                    // An overlay selection hides the whole list area, so only the header row stays
                    // visible.
                    setContentVisible(false)
                    binding.container.visibility = View.GONE
                }
            }.exhaustive
        }
    }

    private fun setContentVisible(visible: Boolean) {
        binding.container.visible = visible
    }

    private fun showSeekbar(showSeekbar: Boolean) {
        // The title and the seek bar share one slot, so exactly one of them is visible.
        binding.textTitle.visible = !showSeekbar
        binding.overlaysSeekbar.visible = showSeekbar
    }

    private fun showBackButton(showBackButton: Boolean) {
        binding.back.visible = showBackButton
    }

    private fun setTitle(title: String) {
        binding.textTitle.text = title
    }

    private fun setPacks(packs: List<OverlayPack>) {
        overlayPacksAdapter?.data = packs
        // Only one list sits in the container at a time. Going from packs to overlays removes the
        // pack list and adds the grid, and going back reverses this. The parent checks avoid
        // adding a view that already has a parent, which ViewGroup.addView rejects.
        overlaysRecyclerView?.let { if (it.parent != null) binding.container.removeView(it) }
        if (overlayPacksRecyclerView?.parent == null) binding.container.addView(overlayPacksRecyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun setOverlays(overlays: List<Overlay>) {
        overlaysAdapter?.data = overlays
        // Removes the pack list first so the overlay grid fills the container alone.
        overlayPacksRecyclerView?.let {
            if (it.parent != null) {
                binding.container.removeView(it)
            }
        }
        if (overlaysRecyclerView?.parent == null) binding.container.addView(overlaysRecyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    private fun setupSeekbar() {
        binding.overlaysSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                onSeekBarChangeListener?.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                onSeekBarChangeListener?.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                onSeekBarChangeListener?.onStopTrackingTouch(seekBar)
            }
        })
    }

    private fun setupPacksList() {
        val onPackClick = { pack: OverlayPack ->
            onOverlayPackSelectedListener?.invoke(pack)
            overlaysViewModel.onPackSelected(pack)
        }
        val onPackBind = { v: View, pack: OverlayPack ->
            v.findViewById<ImageView>(R.id.overlayPackImage).setImageResource(pack.image)
            v.findViewById<View>(R.id.overlayPro).visible = pack.pro && (activity as? BaseInAppBillingActivity)?.isPlayPass != true
        }
        // The shop footer is shown unless isPlayPass is exactly true, so an activity of another
        // type still gets the footer.
        val hasFooter = (activity as? BaseInAppBillingActivity)?.isPlayPass != true
        overlayPacksAdapter = createAdapter(R.layout.adapter_overlay_pack, onPackClick, onPackBind, withShopButton = hasFooter, shopButtonListener = {
            navigator.showShop(requireActivity()) })
        overlayPacksRecyclerView = RecyclerView(requireActivity())
        overlayPacksRecyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        overlayPacksRecyclerView?.adapter = overlayPacksAdapter
    }

    private fun setupOverlaysList() {
        // The 58 by 59 dp cell size, converted to pixels, sets both the decode size of asset
        // thumbnails and the grid's column width.
        val cellWidth = 58.dpToPx(requireActivity())
        val cellHeight = 59.dpToPx(requireActivity())

        // Unlike a pack tap, an overlay tap updates the ViewModel before it notifies the host.
        // That way isSelected already reflects the new choice when items are rebound.
        overlaysAdapter = createAdapter(R.layout.adapter_overlay, listener = {
            overlaysViewModel.onOverlaySelected(it)
            onOverlaySelectedListener?.invoke(it)
        }, builder = { view, overlay ->
            when (overlay) {
                is FileOverlay -> {
                    // File overlays decode their thumbnail from an asset path at cell size, while
                    // custom overlays use a drawable resource ID.
                    view.findViewById<ImageView>(R.id.overlayIcon).setImageBitmap(DesignUtils.getBitmapFromAsset(activity, overlay.thumb, cellWidth, cellHeight))
                }
                is CustomOverlay<*> -> {
                    view.findViewById<ImageView>(R.id.overlayIcon).setImageResource(overlay.thumb)
                }
            }
            view.findViewById<View>(R.id.selected).visible = overlaysViewModel.isSelected(overlay)
            view.findViewById<View>(R.id.lock).visible = overlay.isLocked(activity as BaseInAppBillingActivity)
        })
        // The grid is not attached here; setOverlays adds it to the container once a pack is
        // selected.
        val recyclerView = AutofitRecyclerView(activity)
        recyclerView.setColumnWidth(cellWidth)
        recyclerView.setBackgroundColor(ContextCompat.getColor(activity as FragmentActivity, R.color.menu_gray))
        overlaysRecyclerView = recyclerView
        recyclerView.adapter = overlaysAdapter
    }
}
