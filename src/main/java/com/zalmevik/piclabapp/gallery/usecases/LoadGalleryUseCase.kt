/*
 * Wraps the repository's gallery query as an invokable use case, passing its nullable thumbnail
 * list straight through.
 */
package com.zalmevik.piclabapp.gallery.usecases

import com.zalmevik.piclabapp.gallery.GalleryRepository
import com.zalmevik.piclabapp.model.Thumbnail

class LoadGalleryUseCase(
    private val repository: GalleryRepository
) {

    operator fun invoke(): List<Thumbnail>? {
        return repository.gallery()
    }
}
