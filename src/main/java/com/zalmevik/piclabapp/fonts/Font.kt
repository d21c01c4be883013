/*
 * A font entry with its display name, typeface asset path, paid flag and type.
 */
package com.zalmevik.piclabapp.fonts

data class Font(val name: String, val path: String, val paid: Boolean, val type: FontType)
