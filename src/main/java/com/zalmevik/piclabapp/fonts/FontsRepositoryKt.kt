/*
 * A paid font is locked unless any of four billing products is owned; FontType converts to and
 * from its ordinal.
 */
@file:JvmName("FontsRepositoryKt")

package com.zalmevik.piclabapp.fonts

import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity

fun Font.isLocked(context: BaseInAppBillingActivity) = if (paid) {
    !(context.hasProduct("fonts") || context.hasProduct("fonts2") || context.hasProduct("everything")
            || context.hasProduct("piclabpromonthly"))
} else false

/**
 * An int outside the enum's ordinals throws.
 */
fun Int.toFontType() = FontType.values()[this]
fun FontType.toInt() = this.ordinal
