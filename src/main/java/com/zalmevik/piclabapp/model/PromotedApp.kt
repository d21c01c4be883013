/*
 * Describes another app to advertise: package, name, icon, optional banner and description
 * resources.
 */
package com.zalmevik.piclabapp.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PromotedApp(
    val packageName: String,
    val name: String,
    @DrawableRes val icon: Int,
    @DrawableRes val banner: Int?,
    @StringRes val description: Int
)
