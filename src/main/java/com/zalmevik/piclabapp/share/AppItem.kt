/*
 * Holds an id and a drawable icon for ShareItem, plus a name and a package name.
 */
package com.zalmevik.piclabapp.share

import androidx.annotation.DrawableRes

data class AppItem (
        override val id: Int,
        @DrawableRes override val icon: Int,
        val name: String,
        val packageName: String) : ShareItem(id, icon)
