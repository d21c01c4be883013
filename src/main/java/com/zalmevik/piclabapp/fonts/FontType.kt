/*
 * Defines a two-value enum, ENGLISH and UNIVERSAL, in declaration order.
 */
package com.zalmevik.piclabapp.fonts

enum class FontType {
    ENGLISH ,
    UNIVERSAL
}
