/*
 * Binds one sticker to a grid cell and picks the loader by file type. PDF stickers come from the
 * image fetcher and are tinted white. Other files go through Picasso, scaled to fit a 120 dp
 * square. A tap reports the sticker from the latest bind, or nothing before the first bind.
 */
package com.zalmevik.piclabapp.stickers

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.model.Sticker
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.ImageFetcher
import com.squareup.picasso.Picasso

class StickerHolder(
        itemView: View,
        private val imageFetcher: ImageFetcher,
        click: (sticker: Sticker) -> Unit) : RecyclerView.ViewHolder(itemView) {

    private val size = DesignUtils.dpToPx(itemView.context, 120)
    private var sticker: Sticker? = null

    init {
        itemView.setOnClickListener {
            sticker?.let { sticker -> click(sticker) }
        }
    }

    fun bind(sticker: Sticker) {
        this.sticker = sticker

        if (sticker.isPdf) {
            // The key is the file name. This matches the key under which DownloadStickersTask
            // caches PDF bitmaps it renders at the same 120 dp size.
            val key = sticker.file.name
            imageFetcher.loadImage(key, itemView.findViewById<ImageView>(R.id.stickerImage))
            itemView.findViewById<ImageView>(R.id.stickerImage).setColorFilter(Color.WHITE)
        } else {
            // Clearing the filter removes any white tint a recycled cell kept from a PDF sticker
            // it showed before.
            itemView.findViewById<ImageView>(R.id.stickerImage).clearColorFilter()
            Picasso.with(itemView.context)
                    .load(sticker.file)
                    .resize(size, size)
                    .centerInside()
                    .into(itemView.findViewById<ImageView>(R.id.stickerImage))
        }
    }
}
