/*
 * Builds an Adapter by forwarding every argument unchanged and in order, with the shop row off by
 * default.
 */
package com.zalmevik.piclabapp.base

import android.view.View
import androidx.annotation.LayoutRes

fun <T> createAdapter(
    @LayoutRes layout: Int,
    listener: (T) -> Unit,
    builder: (View, T) -> Unit,
    withShopButton: Boolean = false,
    shopButtonListener: () -> Unit = {}
): Adapter<T> {
    return Adapter(
        layout,
        listener,
        builder,
        withShopButton,
        shopButtonListener
    )
}
