package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.util.ImageCache
import com.zalmevik.piclabapp.util.ImageFetcher
import com.google.gson.Gson
import okhttp3.OkHttpClient
import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext

/**
 * Each bean is one shared instance, and each get() is resolved by type from the declarations in
 * this module.
 */
val stickersModule = applicationContext {
    bean { Gson() }
    bean { OkHttpClient() }
    bean { StickersService(get(), get()) }
    bean { StickersApiProvider(get()) }
    bean { StickersDiskProvider(get()) }
    bean { StickersRepository(get(), get()) }
    viewModel { StickersViewModel(get(), get(), get(), get()) }
    bean { ImageCache.ImageCacheParams(get()) }
    bean { ImageFetcher(get()) }
    bean { GetStickerPacksUseCase(get()) }
    bean { GetStickersUseCase(get()) }
    bean { PickStickerUseCase() }
    bean { StickerPackDownloader(get(), get()) }
}
