/*
 * A ShareItem made only of an id and a drawable icon.
 */
package com.zalmevik.piclabapp.share

import androidx.annotation.DrawableRes

data class EmailItem (
        override val id: Int,
        @DrawableRes override val icon: Int) : ShareItem(id, icon)
