package com.zalmevik.piclabapp.stickers

/**
 * Returns an empty parameter map whenever invoked, passing no parameters.
 */
internal object StickersApiProviderEmptyParams1 : Function0<Map<String, Any?>> {
    override fun invoke(): Map<String, Any?> {
        return emptyMap()
    }
}
