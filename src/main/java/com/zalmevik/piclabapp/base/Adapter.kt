/*
 * Generic RecyclerView adapter that inflates one item layout, lets a caller-supplied builder fill
 * each row, and reports item taps through a listener. Assigning data replaces the list and redraws
 * the list. An optional extra row is appended after the data: getItemViewType marks it,
 * onCreateViewHolder inflates it from a fixed layout as a ShopButtonHolder, and onBindViewHolder
 * skips binding it.
 */
package com.zalmevik.piclabapp.base

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.util.layoutInflater

class Adapter<T>(
        @LayoutRes private val layout: Int,
        private val listener: (T) -> Unit,
        private val builder: (View, T) -> Unit,
        private val withShopButton: Boolean = false,
        private val shopButtonListener: () -> Unit = {}
): RecyclerView.Adapter<Adapter.Holder<T>>() {

    var data: List<T> = listOf()
        set(value) {
            field = value
            // Full refresh with no diffing, so every visible row rebinds on each assignment.
            notifyDataSetChanged()
        }

    // Adds one row past the data when the shop button is on, so 3 items give a count of 4 with the
    // button at position 3.
    override fun getItemCount(): Int = data.size + if (withShopButton) 1 else 0

    // The shop button, when enabled, is always the last item
    override fun getItemViewType(position: Int): Int {
        return when {
            withShopButton && position == itemCount - 1 -> TYPE_SHOP_BUTTON
            else -> TYPE_REGULAR
        }
    }

    override fun onBindViewHolder(holder: Holder<T>, position: Int) {
        when (holder) {
            is ShopButtonHolder -> {}
            else -> {
                // Regular positions stay below data.size because the extra row always takes the
                // last index.
                val item = data[position]
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<T> {
        return when (viewType) {
            TYPE_REGULAR -> Holder(parent.layoutInflater.inflate(layout, parent, false), builder, listener)
            else -> ShopButtonHolder(parent.layoutInflater.inflate(R.layout.adapter_shop_button, parent, false), shopButtonListener)
        }
    }

    open class Holder<T>(itemView: View,
                         private val builder: (View, T) -> Unit,
                         listener: (T) -> Unit): RecyclerView.ViewHolder(itemView) {
        private var item: T? = null

        init {
            // Reads item at tap time, so a recycled holder reports its latest bound item, and a
            // tap before any bind calls nothing.
            itemView.setOnClickListener { item?.let(listener) }
        }

        fun bind(item: T) {
            this.item = item
            builder(itemView, item)
        }
    }

    // Hands no-op builder and listener to the base class, then replaces the base click handler
    // with the shop callback.
    class ShopButtonHolder<T>(itemView: View, val listener: () -> Unit): Holder<T>(itemView, { _, _ -> }, {}) {
        init {
            itemView.setOnClickListener { listener() }
        }
    }

    companion object {
        private const val TYPE_REGULAR = 0
        private const val TYPE_SHOP_BUTTON = 1
    }
}
