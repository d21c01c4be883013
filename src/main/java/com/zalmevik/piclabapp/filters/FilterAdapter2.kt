/*
 * Feeds a RecyclerView with one row per filter. Each row shows the filter's name, a lock marker
 * that depends on the current package, and a thumbnail. For bitmap-filter packages the thumbnail
 * is computed from the shared source bitmap; otherwise it comes from a drawable resource. Tapping
 * a row passes that row's filter to the listener.
 */
package com.zalmevik.piclabapp.filters

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zalmevik.piclabapp.databinding.FilterItemBinding
import com.zalmevik.piclabapp.model.Filter
import com.zalmevik.piclabapp.model.FilterFactory
import com.zalmevik.piclabapp.model.FilterPackage
import com.zalmevik.piclabapp.util.layoutInflater

class FilterAdapter2 constructor(
        private val bitmap: Bitmap,
        private val listener: (Filter) -> Unit
) : RecyclerView.Adapter<FilterAdapter2.Holder>() {

    /**
     * Assigning a new list rebinds every row via notifyDataSetChanged.
     */
    var filters: List<Filter> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = this.filters.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.bind(this.filters[position], this.pack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
                FilterItemBinding.inflate(parent.layoutInflater, parent, false),
                this.listener, this.bitmap
        )
    }

    /**
     * Assigning pack does not notify the adapter. Rows only pick it up when they are next bound,
     * for example after filters is assigned.
     */
    var pack: FilterPackage? = null

    class Holder(private val binding: FilterItemBinding,
                 private val listener: (Filter) -> Unit,
                 private val originalBitmap: Bitmap) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holds the filter from the latest bind, because the holder is reused across rows. It is
         * null before the first bind, so an early tap does nothing.
         */
        private var filter: Filter? = null

        init {
            itemView.setOnClickListener {
                this.filter?.let { this.listener(it) }
            }
        }

        fun bind(filter: Filter, pack: FilterPackage?) {
            this.filter = filter
            this.binding.filterName.text = filter.filterName

            if (pack != null)  {
                // The lock shows only when a package is set and FilterFactory reports it locked.
                // Every other case hides it with GONE.
                if (FilterFactory.isFilterLocked(itemView.context, pack)) {
                    this.binding.filterLock.visibility = View.VISIBLE
                } else {
                    this.binding.filterLock.visibility = View.GONE
                }
            } else {
                this.binding.filterLock.visibility = View.GONE
            }

            // Only the name "No Filter" skips processing. Every other row in a bitmap-filter
            // package runs applyBitmapFilter at 50 on the original bitmap during each bind, and
            // uses the result's second element as the thumbnail.
            if (pack != null && pack.isBitmapFilters) {
                if (filter.filterName == "No Filter") {
                    binding.filterImage.setImageBitmap(originalBitmap)

                } else {
                    val filterBitmap = applyBitmapFilter(originalBitmap, filter.filterName, 50)
                    binding.filterImage.setImageBitmap(filterBitmap.second as Bitmap)
                }
            } else {
                // Without a package, or for non-bitmap packages, the thumbnail is the filter's
                // imgRes drawable.
                binding.filterImage.setImageResource(filter.imgRes)
            }
        }
    }

}
