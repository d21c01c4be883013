/*
 * Supplies an empty parameter map when resolving the image fetcher's Context.
 */
package com.zalmevik.piclabapp.stickers

internal object ImageFetcherNoParams : () -> Map<String, Any> {
  override fun invoke(): Map<String, Any> = emptyMap()
}
