/*
 * Exposes the font list for a chosen FontType as LiveData. Construction starts an English load,
 * and each loadFonts call records the type, then posts the use case's result from a coroutine.
 */
package com.zalmevik.piclabapp.fonts

import androidx.lifecycle.MutableLiveData

import com.zalmevik.piclabapp.Dispatcher
import com.zalmevik.piclabapp.base.ScopedViewModel
import com.zalmevik.piclabapp.fonts.usecases.LoadFontsUseCase

import kotlinx.coroutines.launch

class FontsViewModel(
        dispatcher: Dispatcher,
        private val loadFontsInternal: LoadFontsUseCase
) : ScopedViewModel(dispatcher) {

    val fonts = MutableLiveData<List<Font>>()
    var currentFontType = FontType.ENGLISH

    init {
        loadFonts(FontType.ENGLISH)
    }

    fun loadFonts(type: FontType) {
        currentFontType = type
        launch {
            // postValue hands the list to observers on the main thread, whatever thread this
            // coroutine runs on.
            fonts.postValue(loadFontsInternal(type))
        }
    }

}
