/*
 * Provides an empty parameter map whenever invoked, carrying no values.
 */
package com.zalmevik.piclabapp.stickers

internal object StickersDiskUnusedParams5 : () -> Map<String,Any> {
    override fun invoke(): Map<String, Any> {
        return mapOf()
    }
}
