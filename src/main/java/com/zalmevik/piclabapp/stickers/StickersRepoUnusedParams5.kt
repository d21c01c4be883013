/*
 * Returns an empty map of parameter names to values when invoked.
 */
package com.zalmevik.piclabapp.stickers

internal object StickersRepoUnusedParams5 : () -> Map<String,Any> {
    override fun invoke(): Map<String, Any> {
        return mapOf()
    }
}
