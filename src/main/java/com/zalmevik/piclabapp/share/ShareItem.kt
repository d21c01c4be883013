/*
 * Common base for the share options: id, icon and an optional selected icon.
 */
package com.zalmevik.piclabapp.share

sealed class ShareItem(
    open val id: Int,
    open val icon: Int,
    open val selectedIcon: Int? = null
)
