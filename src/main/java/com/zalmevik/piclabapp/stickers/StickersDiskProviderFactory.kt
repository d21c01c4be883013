/*
 * Builds a StickersDiskProvider by resolving its three dependencies from the Koin context in a
 * fixed order: first the Android Context, then the ImageFetcher, then the StickerPackDownloader.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.util.ImageFetcher
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class StickersDiskProviderFactory(private val context: Context) : (ParameterProvider) -> StickersDiskProvider {
    override fun invoke(it: ParameterProvider): StickersDiskProvider {
        // Each resolution passes an empty parameter map and every registered definition of the
        // requested type as candidates; the as cast throws ClassCastException if the resolved
        // object is not of that type.
        val appContext = context.koinContext.resolveInstance(android.content.Context::class, {
            mapOf<String, Any>()
        }, {
            context.koinContext.beanRegistry.searchAll(android.content.Context::class)
        }) as android.content.Context
        val fetcher = context.koinContext.resolveInstance(ImageFetcher::class, {
            mapOf<String, Any>()
        }, {
            context.koinContext.beanRegistry.searchAll(ImageFetcher::class)
        }) as ImageFetcher
        val downloader = context.koinContext.resolveInstance(StickerPackDownloader::class, {
            mapOf<String, Any>()
        }, {
            context.koinContext.beanRegistry.searchAll(StickerPackDownloader::class)
        }) as StickerPackDownloader
        return StickersDiskProvider(appContext, fetcher, downloader)
    }
}
