/*
 * Binds one sticker pack to a list row. It loads the pack's listing image and shows or hides a
 * selection marker. The click listener is set once in init and reports the pack from the latest
 * bind, so a tap before any bind does nothing.
 */
package com.zalmevik.piclabapp.stickers

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.model.parse.StickerPack
import com.zalmevik.piclabapp.util.DesignUtils
import com.squareup.picasso.Picasso

class PackHolder(
        itemView: View,
        click: (StickerPack) -> Unit,
        private val isSelected: (StickerPack) -> Boolean)
    : RecyclerView.ViewHolder(itemView) {

    private var pack: StickerPack? = null
    /**
     * This is the 2 dp inset, in pixels, that is applied around the image only while its pack is
     * selected.
     */
    private var padding: Int = DesignUtils.dpToPx(itemView.context, 2)

    init {
        itemView.setOnClickListener {
            pack?.let { click(it) }
        }
    }

    fun bind(pack: StickerPack) {
        this.pack = pack

        Picasso.with(itemView.context).load(pack.getListingImageFile().url)
                .into(itemView.findViewById<ImageView>(R.id.image))

        // Both branches set both the visibility and the padding, so a recycled row that showed a
        // selected pack is reset when it is rebound to an unselected one.
        if (isSelected(pack)) {
            itemView.findViewById<View>(R.id.selected).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.image).setPadding(padding, padding, padding, padding)
        } else {
            itemView.findViewById<View>(R.id.selected).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.image).setPadding(0, 0, 0, 0)
        }
    }
}
