/*
 * Supplies an empty parameter map when resolving the stickers use case.
 */
package com.zalmevik.piclabapp.stickers

internal object NoStickersParams : () -> Map<String, Any> {
  override fun invoke(): Map<String, Any> = emptyMap()
}
