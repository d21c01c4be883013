/*
 * Singleton zero-argument function that hands back an empty parameter map on every call.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object Get14x11Params1: Lambda<Map<String, Any>>(0), Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> = emptyMap()
}
