/*
 * Loads the sticker packs when created and, when a pack is selected, loads that pack's stickers
 * once and caches them by pack id. The results are exposed through the state, loading and error
 * LiveData. Construction posts EmptyState and loading true, then loadStickerPacks fills packs and
 * posts StickerPacksState, or sends an error message. onPackSelected ignores the pack that is
 * already current. For an uncached pack it shows SelectedPackState and calls loadStickers, which
 * posts StickersLoadedState on success, or an error plus SelectedPackState on failure. Every state
 * after the first needs packs to be non-null.
 */
package com.zalmevik.piclabapp.stickers

import androidx.lifecycle.MutableLiveData
import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.util.SingleLiveEvent
import kotlinx.coroutines.launch
import timber.log.Timber

class StickersViewModel(
  private val getStickerPacks: GetStickerPacksUseCase,
  private val getStickers: GetStickersUseCase,
  dispatcher: Dispatcher
) : ScopedViewModel(dispatcher) {

  val state = MutableLiveData<State>()
  val loading = MutableLiveData<Boolean>()
  val error = SingleLiveEvent<String>()
  var currentPack: StickerPack? = null
  private var packs: List<StickerPack>? = null
  /**
   * Keyed by pack id, and only successful loads are stored, so a failed pack has no entry and is
   * fetched again when it is next selected.
   */
  private var stickers = mutableMapOf<String, List<Sticker>>()

  init {
    state.postValue(State.EmptyState)
    loading.postValue(true)
    loadStickerPacks()
  }

  private fun getCurrentPackStickers(): List<Sticker>? {
    currentPack?.let {
      return stickers[it.id]
    }
    return null
  }

  private fun loadStickerPacks() {
    launch(coroutineContext) {
      // Any throwable leaves packs null, so no pack state is posted and only the error event
      // fires.
      packs = try {
        getStickerPacks.invoke()
      } catch (e: Throwable) {
        Timber.e(e, "Error downloading stickers")
        error.postValue("Error loading stickers. Check if your storage isn't full and try again.")
        null
      }
      loading.postValue(false)
      packs?.let {
        state.postValue(State.StickerPacksState(it))
      }
    }
  }

  private fun loadStickers(pack: StickerPack, updateProgress: (Int) -> Unit) {
    loading.value = true
    launch(coroutineContext) {
      val stickers =
        try {
          // The third argument is a callback, and each time it runs it reposts SelectedPackState
          // for this pack.
          getStickers.invoke(pack, updateProgress, {
            packs?.let {
              state.postValue(State.SelectedPackState(it, pack))
            }
          })
        } catch (e: Throwable) {
          Timber.e(e, "Error downloading stickers")
          null
        }

      loading.postValue(false)
      if (stickers != null) {
        packs?.let {
          state.postValue(State.StickersLoadedState(it, pack, stickers))
        }
        this@StickersViewModel.stickers[pack.id] = stickers
      } else {
        error.postValue("Error loading stickers. Check if your storage isn't full and try again.")
        packs?.let {
          state.postValue(State.SelectedPackState(it, pack))
        }
      }
    }
  }

  fun isSelected(pack: StickerPack): Boolean {
    return pack == currentPack
  }

  fun onPackSelected(pack: StickerPack, updateProgress: (Int) -> Unit) {
    // Reselecting the current pack does nothing, so a second load never starts for it.
    if (currentPack != pack) {
      currentPack = pack
      // A null result means this pack has no cached stickers yet.
      if (getCurrentPackStickers() == null) {
        loading.value = true
        packs?.let {
          state.value = State.SelectedPackState(it, pack)
        }
        loadStickers(pack, updateProgress)
      } else {
        val packs = this.packs
        val currentPackStickers = getCurrentPackStickers()
        if (packs != null && currentPackStickers != null) {
          state.value = State.StickersLoadedState(packs, pack, currentPackStickers)
        }
      }
    }
  }
}
