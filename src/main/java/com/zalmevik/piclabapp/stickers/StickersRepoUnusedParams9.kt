/*
 * Gives an empty parameter map; invoking it yields no entries at all.
 */
package com.zalmevik.piclabapp.stickers

internal object StickersRepoUnusedParams9 : () -> Map<String,Any> {
    override fun invoke(): Map<String, Any> {
        return mapOf()
    }
}
