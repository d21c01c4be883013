/*
 * Singleton zero-argument function; calling it yields an empty parameter map each time.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object Get14x13Params1: Lambda<Map<String, Any>>(0), Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> = emptyMap()
}
