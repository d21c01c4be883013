/*
 * Stateless singleton function; each invocation returns an empty map, so no parameters are
 * supplied.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object Get14x11Params3: Lambda<Map<String, Any>>(0), Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> = emptyMap()
}
