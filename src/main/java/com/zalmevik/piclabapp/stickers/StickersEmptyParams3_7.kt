/*
 * Returns an empty parameter map whenever invoked, as a no-argument function.
 */
package com.zalmevik.piclabapp.stickers

object StickersEmptyParams3_7 : Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> {
        return emptyMap()
    }
}
