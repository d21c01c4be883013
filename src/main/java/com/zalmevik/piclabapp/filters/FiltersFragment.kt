/*
 * Shows a two-level picker: a horizontal list of filter packs, then the filters of the chosen
 * pack, plus a seek bar for filter strength. User actions go to the injected FiltersViewModel. The
 * fragment observes the view model's state, apply-filter and remove-filter streams, then either
 * redraws the UI or forwards the event to `listener`. The binding exists only between onCreateView
 * and onDestroyView. onViewCreated sets up the seek bar and both lists before it starts observing,
 * so the adapters are in place when the first state arrives.
 */
package com.zalmevik.piclabapp.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.base.Adapter
import com.zalmevik.piclabapp.base.createAdapter
import com.zalmevik.piclabapp.databinding.FragmentFilters2Binding
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterFactory
import com.zalmevik.piclabapp.model.FilterPackage
import com.zalmevik.piclabapp.ui.BaseFragment
import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity
import com.zalmevik.piclabapp.util.dpToPx
import com.zalmevik.piclabapp.util.exhaustive
import com.zalmevik.piclabapp.util.setMargins
import com.zalmevik.piclabapp.util.visible
import com.nostra13.universalimageloader.core.ImageLoader
import org.koin.android.ext.android.inject

class FiltersFragment : BaseFragment() {
    private var _binding: FragmentFilters2Binding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every bind and set method
     * relies on the view existing.
     */
    private val binding get() = _binding!!

    private var packsAdapter: Adapter<FilterPackage>? = null
    /**
     * Stays null when setupFiltersList finds no cached main image, and then the safe calls in
     * bindFilters do nothing.
     */
    private var filtersAdapter: FilterAdapter2? = null

    private val filtersViewModel: FiltersViewModel by inject()

    private val navigator: Navigator by inject()

    /**
     * Set by the host; while it is null, apply and remove events from the view model are dropped.
     */
    var listener: ((FilterPackage, Filter, Int) -> Unit)? = null

    private fun applyFilter(applyFilter: ApplyFilter) {
        // Destructuring takes pack, filter and progress in that order from ApplyFilter's
        // components.
        val (fp, filter, progress) = applyFilter
        listener?.invoke(fp, filter, progress)
    }

    private fun bind(state: State) {
        // Title and back button are updated for every state before the per-state branch runs.
        setTitle(state.title)
        setBackEnabled(state.backEnabled)

        when (state) {
            is State.PacksState -> bindPacks(state)
            is State.FiltersState -> bindFilters(state)
            is State.FilterSelectedState -> bindFilterSelected(state)
        }.exhaustive
    }

    private fun bindFilterSelected(state: State.FilterSelectedState) {
        // showSeekbarInternal also hides both lists, so only the seek bar or title remains in this
        // state.
        showSeekbarInternal(state.showSeekbar)
    }

    private fun bindFilters(state: State.FiltersState) {
        filtersAdapter?.pack = state.currentPack
        filtersAdapter?.filters = state.filters

        // The apply button is hidden while the current pack is locked for this activity.
        setApplyEnabled(!state.currentPack.isLocked(requireActivity()))

        // Must run before the visibility lines below, because it hides both lists; in the reverse
        // order both lists would stay hidden.
        showSeekbarInternal(false)

        binding.filtersLayout.visibility = View.VISIBLE
        binding.recyclerPacks.visibility = View.GONE
    }

    private fun bindPacks(state: State.PacksState) {
        setApplyEnabled(state.applyEnabled)

        packsAdapter?.data = state.packs

        showSeekbarInternal(false)

        binding.recyclerPacks.visibility = View.VISIBLE
        binding.filtersLayout.visibility = View.GONE
    }

    fun onFilterSelected(filter: Filter) {
        filtersViewModel.onFilterSelected(filter)
    }

    private fun removeFilter(pack: FilterPackage) {
        // Removal reuses the listener with a "No Filter" filter and strength 50, the same value
        // the seek bar starts at.
        listener?.invoke(pack, Filter("No Filter", 0), 50)
    }

    private fun setApplyEnabled(applyEnabled: Boolean) {
        // INVISIBLE keeps the button's space, so the header layout does not shift when it toggles.
        binding.apply.visibility = if (applyEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun setBackEnabled(backEnabled: Boolean) {
        binding.back.visibility = if (backEnabled) View.VISIBLE else View.INVISIBLE
    }

    private fun setTitle(titleValue: String) {
        binding.title.text = titleValue
    }

    private fun setupFiltersList() {
        // Reads the bitmap cached under "main_image" in the image loader's memory cache; if it is
        // absent, the filters list gets a null adapter.
        val main_image = ImageLoader.getInstance().memoryCache.get("main_image")

        if (main_image != null) {
            val bitmap = main_image.scaleDown(400f, true)

            filtersAdapter = FilterAdapter2(bitmap, this::onFilterSelected)
        }

        binding.recyclerFilters.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = filtersAdapter
        }
    }

    private fun setupPacksList() {
        val action = activity as? BaseInAppBillingActivity

        packsAdapter = createAdapter<FilterPackage>(
                R.layout.filter_category_item,
                { filtersViewModel.onPackSelected(it) },
                { itemView, pack ->
                    itemView.findViewById<ImageView>(R.id.category_image).setImageResource(pack.imgResId)
                    // The lock icon is shown or hidden for every row, because rows are reused for
                    // different packs.
                    itemView.findViewById<View>(R.id.lock).visibility =
                            if (FilterFactory.isFilterLocked(itemView.context, pack))
                                View.VISIBLE
                            else
                                View.GONE

                    val flag = itemView.findViewById<ImageView>(R.id.lockPro)

                    // Packs of type 2 get the pro flag unless the activity reports Play Pass;
                    // otherwise a new pack gets the new flag with 7dp top and 4dp right margins,
                    // and any other pack hides the flag.
                    if (pack.type == 2 && (activity as? BaseInAppBillingActivity)?.isPlayPass != true) {
                        flag.setImageResource(R.drawable.ic_flag_pro)
                        itemView.context.run {
                            val marginTop = 4.dpToPx(this)
                            flag.setMargins(0, marginTop, 0, 0)
                        }
                        flag.visibility = View.VISIBLE
                    } else {
                        if (pack.isNew) {
                            flag.setImageResource(R.drawable.ic_flag_new)
                            flag.visibility = View.VISIBLE
                            itemView.context.run {
                                val marginTop = 7.dpToPx(this)
                                flag.setMargins(0, marginTop, 4.dpToPx(this), 0)
                            }
                        } else {
                            flag.visibility = View.GONE
                        }
                    }
                },
                action?.isPlayPass != true
        ) {
            // The trailing lambda passed to createAdapter opens the shop through the navigator.
            navigator.showShop(requireActivity())
        }


        binding.recyclerPacks.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = packsAdapter
        }
    }

    private fun setupSeekbar() {
        // Set before the listener is attached, so this initial 50 does not reach the view model.
        binding.seekBar.progress = 50
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // fromUser is ignored, so programmatic changes are reported as well as drags.
                filtersViewModel.onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The final value is sent again on release, and 50 is used if no SeekBar is
                // passed.
                filtersViewModel.onProgressChanged(seekBar?.progress ?: 50)
            }

        })
    }

    private fun showSeekbarInternal(showSeekbar: Boolean) {
        binding.seekBar.visible = showSeekbar
        binding.title.visible = !showSeekbar

        // Both lists are always hidden here; bindFilters and bindPacks then show the one they
        // need.
        binding.recyclerPacks.visible = false
        binding.filtersLayout.visible = false
    }

    override fun onBackPressed(): Boolean {
        // The view model decides whether the back press was consumed.
        return filtersViewModel.onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View? {
        _binding = FragmentFilters2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, b: Bundle?) {
        super.onViewCreated(view, b)

        // Uses the same view model call as the system back button, but ignores its result.
        binding.back.setOnClickListener { filtersViewModel.onBackPressed() }
        // Apply only closes the fragment; the chosen filter has already been sent through
        // `listener`.
        binding.apply.setOnClickListener { dismissFragment() }

        setupSeekbar()
        setupPacksList()
        setupFiltersList()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, matching the
        // binding's lifetime; null states are skipped.
        filtersViewModel.getState().observe(viewLifecycleOwner) { if (it != null) bind(it) }
        filtersViewModel.getApplyFilter().observe(viewLifecycleOwner, this::applyFilter)
        filtersViewModel.getRemoveFilter().observe(viewLifecycleOwner, this::removeFilter)
    }

    fun showSeekbar(show: Boolean) {
        // Only a request to show is forwarded; hiding happens through later states from the view
        // model.
        if (show) {
            filtersViewModel.onShowSeekbarRequested()
        }
    }

    companion object {
        /**
         * No arguments are passed, so the caller sets `listener` after creation.
         */
        fun newInstance() = FiltersFragment()
    }
}
