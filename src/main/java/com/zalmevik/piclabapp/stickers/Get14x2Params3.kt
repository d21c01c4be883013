/*
 * Stateless object; its invoke returns an empty map, so no parameters are passed.
 */
package com.zalmevik.piclabapp.stickers

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

object Get14x2Params3: Lambda<Map<String, Any>>(0), Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> = emptyMap()
}
