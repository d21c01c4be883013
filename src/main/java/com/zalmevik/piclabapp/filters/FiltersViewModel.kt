/*
 * Drives a three-level filter picker: packs, then the filters of one pack, then one chosen filter
 * with an optional strength seekbar. Each user action replaces the State held in state, and back
 * presses walk that chain in reverse. The chosen pack, filter and progress are kept in fields so
 * that each pick or slider move can re-emit a one-shot ApplyFilter event.
 */
package com.zalmevik.piclabapp.filters

import androidx.lifecycle.MutableLiveData
import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.filters.usecases.LoadFilterPacksUseCase
import com.zalmevik.piclabapp.filters.usecases.LoadFiltersUseCase
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterPackage
import com.zalmevik.piclabapp.provider.StringsProvider
import com.zalmevik.piclabapp.util.SingleLiveEvent

class FiltersViewModel(
        dispatcher: Dispatcher,
        private val stringsProvider: StringsProvider,
        private val loadPacks: LoadFilterPacksUseCase,
        private val loadFilters: LoadFiltersUseCase
) : ScopedViewModel(dispatcher) {

    private val state: MutableLiveData<State> = MutableLiveData()
    private val applyFilter = SingleLiveEvent<ApplyFilter>()
    private val removeFilter = SingleLiveEvent<FilterPackage>()

    private var currentPacks: List<FilterPackage>? = null
    private var currentPack: FilterPackage? = null
    private var currentFilter: Filter? = null
    /**
     * Strength sent with every ApplyFilter until onProgressChanged replaces it.
     */
    private var currentProgress: Int = 50

    /**
     * Packs load synchronously on construction, so state holds a PacksState before any observer
     * can attach.
     */
    init {
        loadPacksInternal()
    }

    private fun applyFilter() {
        // Copied to locals because Kotlin cannot smart-cast mutable properties; nothing is emitted
        // until both a pack and a filter have been picked.
        val currentPack = currentPack
        val currentFilter = currentFilter
        if (currentPack != null && currentFilter != null) {
            applyFilter.value = ApplyFilter(currentPack, currentFilter, currentProgress)
        }
    }

    private fun getPacksTitle() : String {
        return stringsProvider.string(R.string.piclab_filters)
    }

    private fun loadPacksInternal() {
        val packages = loadPacks()
        state.value = State.PacksState(getPacksTitle(), packages)
        currentPacks = packages
    }

    private fun removeCurrentFilter() {
        removeFilter.value = currentPack
    }

    fun getApplyFilter(): SingleLiveEvent<ApplyFilter> {
        return applyFilter
    }

    fun getRemoveFilter(): SingleLiveEvent<FilterPackage> {
        return removeFilter
    }

    fun getState(): MutableLiveData<State> {
        return state
    }

    fun onBackPressed(): Boolean {
        // Steps back one level and returns true if it handled the press; from PacksState or an
        // unset state it returns false.
        when (state.value) {
            is State.FilterSelectedState -> {
                // Reloading the stored pack's filters returns to FiltersState; if no pack is
                // stored, the press is still consumed.
                currentPack?.let { onPackSelected(it) }
                return true
            }
            is State.FiltersState -> {
                // The pack is emitted on removeFilter before the packs list is shown again.
                removeCurrentFilter()
                loadPacksInternal()
                return true
            }
            else -> {
                return false
            }
        }
    }

    fun onFilterSelected(filter: Filter) {
        state.value = State.FilterSelectedState(filter, false)
        currentFilter = filter
        applyFilter()
    }

    fun onPackSelected(pack: FilterPackage) {
        currentPack = pack
        val filters = loadFilters(pack)
        state.value = State.FiltersState(pack, filters)
    }

    fun onProgressChanged(progress: Int) {
        currentProgress = progress
        applyFilter()
    }

    fun onShowSeekbarRequested() {
        (state.value as? State.FilterSelectedState)?.run {
            state.value = copy(showSeekbar = true)
        }
    }

}
