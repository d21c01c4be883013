/*
 * Builds the sticker thumbnail cache settings when Koin invokes it. It first resolves an android
 * Context from the Koin context, passing no parameters and searching every Context definition. It
 * then creates ImageCacheParams for that Context under the "stickersThumbs" name.
 */
package com.zalmevik.piclabapp.stickers

import android.graphics.Bitmap
import com.zalmevik.piclabapp.util.ImageCache
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class ImageCacheParamsFactory(private val applicationContext: Context) :
    (ParameterProvider) -> ImageCache.ImageCacheParams {
  override fun invoke(parameters: ParameterProvider): ImageCache.ImageCacheParams {
    val context = applicationContext.koinContext.let { koin ->
      koin.resolveInstance<android.content.Context>(android.content.Context::class,
          ImageCacheNoParams, { koin.beanRegistry.searchAll(android.content.Context::class) })
    }
    val cacheParams = ImageCache.ImageCacheParams(context,
        "stickersThumbs").apply {
      // A quarter share for the memory cache; PNG keeps the cached thumbnails lossless, unlike
      // JPEG.
      setMemCacheSizePercent(.25f)
      compressFormat = Bitmap.CompressFormat.PNG
    }
    return cacheParams
  }
}
