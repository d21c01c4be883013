/*
 * Returns an empty string-keyed map on every call, from a stateless singleton object.
 */
package com.zalmevik.piclabapp.stickers

object Lambda9EmptyParams1 : Function0<Map<String, Any>> {
  override fun invoke(): Map<String, Any> {
    return emptyMap()
  }
}
