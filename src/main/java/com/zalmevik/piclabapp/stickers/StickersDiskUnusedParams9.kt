/*
 * Produces an empty map of named parameters each time it is called.
 */
package com.zalmevik.piclabapp.stickers

internal object StickersDiskUnusedParams9 : () -> Map<String,Any> {
    override fun invoke(): Map<String, Any> {
        return mapOf()
    }
}
