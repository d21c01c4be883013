/*
 * Creates an ImageFetcher on demand. It resolves an android Context through the Koin context,
 * passing empty parameters and searching all Context definitions, then hands that Context to the
 * ImageFetcher constructor.
 */
package com.zalmevik.piclabapp.stickers

import com.zalmevik.piclabapp.util.ImageFetcher
import org.koin.dsl.context.Context
import org.koin.dsl.context.ParameterProvider

internal class ImageFetcherFactory(private val applicationContext: Context) :
    (ParameterProvider) -> ImageFetcher {
  override fun invoke(parameters: ParameterProvider): ImageFetcher {
    val context = applicationContext.koinContext.let { koin ->
      koin.resolveInstance<android.content.Context>(android.content.Context::class,
          ImageFetcherNoParams, { koin.beanRegistry.searchAll(android.content.Context::class) })
    }
    val imageFetcher = ImageFetcher(context)
    return imageFetcher
  }
}
