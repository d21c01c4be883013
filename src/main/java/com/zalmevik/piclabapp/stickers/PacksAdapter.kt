/*
 * RecyclerView adapter that lists sticker packs as thumbnails. Clicks and the selected look are
 * delegated to the two lambdas passed in. Each row is bound from `data`. The holder keeps the pack
 * it last showed, so its single click listener reports whichever pack is currently on screen. A
 * row shows a selection marker with 2 dp image padding when `isSelected` is true. It shows a
 * download badge while the pack is not downloaded.
 */
package com.zalmevik.piclabapp.stickers

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.databinding.AdapterPackBinding
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.layoutInflater
import com.squareup.picasso.Picasso

class PacksAdapter(
    private val click: (StickerPack) -> Unit,
    private val isSelected: (StickerPack) -> Boolean,
) : RecyclerView.Adapter<PacksAdapter.PackHolder>() {
    /**
     * Assigning a new list rebinds every row with no diffing. Reassigning the same list is how a
     * changed selection or download state gets redrawn.
     */
    var data: List<StickerPack> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: PackHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackHolder {
        val binding = AdapterPackBinding.inflate(parent.layoutInflater, parent, false)
        return PackHolder(binding, click, isSelected)
    }

    class PackHolder(
        private val binding: AdapterPackBinding,
        click: (StickerPack) -> Unit,
        private val isSelected: (StickerPack) -> Boolean,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Stays null until the first `bind`, so a click before then is ignored by the `let` in the
         * listener.
         */
        private var pack: StickerPack? = null
        /**
         * Computed once per holder from the view's context. For example, on a 3x density screen
         * this is about 6 px of inset.
         */
        private var padding: Int = DesignUtils.dpToPx(itemView.context, 2)

        /**
         * The listener is attached once at creation rather than in `bind`. Recycled holders still
         * report the right pack because it reads the `pack` field at click time.
         */
        init {
            itemView.setOnClickListener {
                pack?.let { click(it) }
            }
        }

        fun bind(pack: StickerPack) {
            this.pack = pack
            Picasso.get().load(pack.thumbnailUrl).into(binding.image)
            // `isSelected` is asked on every bind. Both branches set visibility and padding
            // because a recycled view may still carry the other state.
            if (isSelected(pack)) {
                binding.selected.visibility = View.VISIBLE
                binding.image.setPadding(padding, padding, padding, padding)
            } else {
                binding.selected.visibility = View.GONE
                binding.image.setPadding(0, 0, 0, 0)
            }
            if (pack.isDownloaded(itemView.context)) {
                binding.download.visibility = View.GONE
            } else {
                binding.download.visibility = View.VISIBLE
            }
        }
    }
}
