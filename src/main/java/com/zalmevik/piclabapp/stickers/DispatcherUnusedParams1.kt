/*
 * Returns an empty map of parameter names to values on every invocation.
 */
package com.zalmevik.piclabapp.stickers

internal object DispatcherUnusedParams1 : () -> Map<String,Any> {
    override fun invoke(): Map<String, Any> {
        return mapOf()
    }
}
