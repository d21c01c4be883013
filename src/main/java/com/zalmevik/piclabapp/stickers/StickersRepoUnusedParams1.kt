/*
 * Hands back an empty parameter map every time it is called.
 */
package com.zalmevik.piclabapp.stickers

internal object StickersRepoUnusedParams1 : () -> Map<String,Any> {
    override fun invoke(): Map<String, Any> {
        return mapOf()
    }
}
