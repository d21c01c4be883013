/*
 * Koin definitions that wire the stickers feature together. Each `bean` is one shared instance per
 * container: a lenient Gson, an OkHttpClient with a 60-second call timeout and a logging
 * interceptor, and the image cache parameters. `createStickersService` combines the client and
 * Gson into a Retrofit `StickersService` rooted at `BASE_URL`. Each `factory` builds a new
 * instance on every injection.
 */
package com.zalmevik.piclabapp.stickers

import android.graphics.Bitmap
import com.zalmevik.piclabapp.util.ImageCache
import com.zalmevik.piclabapp.util.ImageFetcher
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.architecture.ext.viewModel
import org.koin.dsl.module.applicationContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

private const val BASE_URL = "https://images.weheartit.com"
private const val IMAGE_CACHE_DIR = "stickersThumbs"

val stickersModule = applicationContext {
    bean {
        GsonBuilder()
                .setLenient()
                .create()
    }
    bean {
        OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor())
                .build()
    }
    // `get()` resolves each argument by type, so this takes the client and Gson beans declared
    // just above.
    bean { createStickersService(get(), get()) }
    bean { StickersApiProvider(get(), get()) }
    bean { StickersDiskProvider(get(), get(), get()) }
    bean { StickersRepository(get(), get(), get()) }
    viewModel { StickersViewModel(get(), get(), get()) }
    // PNG keeps thumbnail transparency when bitmaps are compressed to the `stickersThumbs` disk
    // cache. The memory cache is given a quarter-size percentage.
    bean {
        ImageCache.ImageCacheParams(get(), IMAGE_CACHE_DIR).apply {
            setMemCacheSizePercent(.25f)
            compressFormat = Bitmap.CompressFormat.PNG
        }
    }
    bean { ImageFetcher(get()) }
    // Use cases and the downloader are factories, so every consumer gets a fresh object and no
    // state is shared between injections.
    factory { GetStickerPacksUseCase(get()) }
    factory { GetStickersUseCase(get()) }
    factory { PickStickerUseCase() }
    factory { StickerPackDownloader(get(), get()) }
}

fun createStickersService(okHttpClient: OkHttpClient, gson: Gson): StickersService =
        Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
                .create(StickersService::class.java)
