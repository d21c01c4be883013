/*
 * Shows stickers in a RecyclerView and reports taps through the click callback. Setting data swaps
 * the list and redraws every row. Each holder keeps the sticker it last bound, so its click
 * listener, set once at creation, passes the current item. PDF stickers come from ImageFetcher
 * with a white tint; other stickers load from their file via Picasso, sized to 120 dp.
 */
package com.zalmevik.piclabapp.stickers

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.databinding.AdapterStickerBinding
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.ImageFetcher
import com.zalmevik.piclabapp.util.layoutInflater
import com.squareup.picasso.Picasso

class StickersAdapter(private val imageFetcher: ImageFetcher, private val click: (Sticker) -> Unit) :
    RecyclerView.Adapter<StickersAdapter.StickerHolder>() {
    var data: List<Sticker> = emptyList()
        set(value) {
            field = value
            // No diff is computed, so every assignment redraws all rows, even when the same list
            // is set again.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: StickerHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerHolder {
        val binding = AdapterStickerBinding.inflate(parent.layoutInflater, parent, false)
        return StickerHolder(binding, imageFetcher, click)
    }

    class StickerHolder(
        private val binding: AdapterStickerBinding,
        private val imageFetcher: ImageFetcher,
        click: (Sticker) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        private var sticker: Sticker? = null
        private val size: Int = DesignUtils.dpToPx(itemView.context, 120)

        init {
            itemView.setOnClickListener {
                // The sticker is null until the first bind, so a tap before binding does nothing.
                sticker?.let { click(it) }
            }
        }

        fun bind(sticker: Sticker) {
            this.sticker = sticker
            if (sticker.isPdf) {
                // Cancels any Picasso load left over from an earlier non-PDF bind of this recycled
                // view, so it cannot overwrite the fetched image.
                Picasso.get().cancelRequest(binding.stickerImage)
                imageFetcher.loadImage(sticker.file.name, binding.stickerImage)
                binding.stickerImage.setColorFilter(Color.WHITE)
            } else {
                // Removes the white tint that an earlier PDF bind may have left on this recycled
                // view.
                binding.stickerImage.clearColorFilter()
                Picasso.get()
                    .load(sticker.file)
                    .resize(size, size)
                    .centerInside()
                    .into(binding.stickerImage)
            }
        }
    }
}
