/*
 * Same shape as EmailItem: an id and a drawable icon passed to ShareItem.
 */
package com.zalmevik.piclabapp.share

import androidx.annotation.DrawableRes

data class GenericShareItem (
        override val id: Int,
        @DrawableRes override val icon: Int) : ShareItem(id, icon)
