/*
 * Koin module wiring the gallery: each get() resolves a constructor argument by type from the
 * container, linking view model, use case, repository and image loading.
 */
package com.zalmevik.piclabapp.gallery

import androidx.lifecycle.ViewModel
import com.zalmevik.piclabapp.gallery.usecases.LoadGalleryUseCase
import com.squareup.picasso.Picasso
import org.koin.dsl.module.applicationContext

/**
 * Under this Koin DSL, factory builds a new GalleryViewModel per request, while bean definitions
 * are shared singletons.
 */
val galleryModule = applicationContext {
    // ViewModels
    factory { GalleryViewModel(get(), get()) } bind ViewModel::class

    // UseCases
    bean { LoadGalleryUseCase(get()) }

    // Repositories
    bean { GalleryRepository(get(), get()) }

    // Image loading
    bean { PiclabImageLoader(get(), get(), get()) }
    // One Picasso instance, built from an injected dependency, is shared as a singleton.
    bean { Picasso.Builder(get()).build() }
}
