package com.zalmevik.piclabapp.stickers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module.applicationContext
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * If a path is ever added here, Retrofit requires it to end with '/'.
 */
private const val BASE_URL = "https://images.weheartit.com"
private const val IMAGE_CACHE_DIR = "stickersThumbs"

val stickersModule = applicationContext {
    bean {
        GsonBuilder()
                .setLenient()
                .create()
    }
    bean {
        // The 60-second limit covers the whole call, including redirects and reading the body.
        OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(HttpLoggingInterceptor())
                .build()
    }
    // Both arguments are resolved by type, so they receive the single OkHttpClient and Gson
    // defined above.
    bean { createStickersService(get(), get()) }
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
