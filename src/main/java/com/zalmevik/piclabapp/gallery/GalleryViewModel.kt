/*
 * Loads the gallery list when created and again on every onResume() call, each time in a coroutine
 * on the scope's context. The result goes to galleryData through postValue, which may be called
 * off the main thread.
 */
package com.zalmevik.piclabapp.gallery

import androidx.lifecycle.MutableLiveData

import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.gallery.usecases.LoadGalleryUseCase
import com.zalmevik.piclabapp.model.Thumbnail

import kotlinx.coroutines.launch

class GalleryViewModel(
    private val loadGallery: LoadGalleryUseCase,
    dispatcher: Dispatcher
) : ScopedViewModel(dispatcher) {

    val galleryData = MutableLiveData<List<Thumbnail>>()

    init {
        loadGalleryInternal()
    }

    private fun loadGalleryInternal() {
        launch(coroutineContext) {
            galleryData.postValue(loadGallery())
        }
    }

    fun onResume() {
        loadGalleryInternal()
    }
}
