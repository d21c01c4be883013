/*
 * Shows thumbnails in a three-column grid and reports taps through onImageSelected, passing the
 * tapped thumbnail and its view. initialize() must run before setData(), since it creates the
 * adapter that setData() fills and refreshes; it also installs the grid layout, the animator and
 * the spacing decoration. Each cell is bound by Holder, which hands loading to PiclabImageLoader
 * with a white placeholder.
 */
package com.zalmevik.piclabapp.gallery

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.model.Thumbnail
import com.zalmevik.piclabapp.util.DesignUtils

class GalleryView : RecyclerView {

    var gridLayoutManager = GridLayoutManager(context, 3)
    val data: List<Thumbnail> = emptyList()
    private lateinit var galleryAdapter: Adapter
    var onImageSelected: ((Thumbnail, View) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    )

    fun initialize(imageLoader: PiclabImageLoader) {
        layoutManager = gridLayoutManager
        itemAnimator = DefaultItemAnimator()
        // Top and bottom gaps follow reverseLayout: a normal layout sets only the top gap, and a
        // reversed one sets only the bottom gap.
        addItemDecoration(
            SpacesItemDecoration(
                DesignUtils.dpToPx(context, 4),
                gridLayoutManager.reverseLayout,
                !gridLayoutManager.reverseLayout
            )
        )
        // The lambda reads onImageSelected at tap time, so the listener can be set or replaced
        // after initialize().
        galleryAdapter = Adapter(imageLoader) { thumbnail, imageView ->
            onImageSelected?.invoke(thumbnail, imageView)

        }
        adapter = galleryAdapter
    }

    fun setData(value: List<Thumbnail>) {
        galleryAdapter.data = value
        // The whole list is redrawn; no item-level change is computed.
        galleryAdapter.notifyDataSetChanged()
    }

    class Adapter(
        private val imageLoader: PiclabImageLoader,
        private val click: (Thumbnail, View) -> Unit
    ) : RecyclerView.Adapter<Holder>() {

        var data = emptyList<Thumbnail>()

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val thumbnail = data[position]
            holder.bind(thumbnail)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_image, parent, false)
            return Holder(itemView, imageLoader, click)
        }
    }

    class Holder(
        itemView: View,
        private val imageLoader: PiclabImageLoader,
        click: (Thumbnail, View) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private var thumbnail: Thumbnail? = null
        private val placeholder = ColorDrawable(Color.WHITE)

        init {
            // Taps before the first bind do nothing, because thumbnail is still null.
            itemView.setOnClickListener {
                thumbnail?.let { click.invoke(thumbnail!!, itemView) }
            }
        }

        fun bind(thumbnail: Thumbnail) {
            this.thumbnail = thumbnail
            // The inflated item root must be an ImageView, or this cast throws.
            imageLoader.loadImage(thumbnail, itemView as ImageView, placeholder)
        }
    }

    class SpacesItemDecoration(
        private val space: Int,
        private val skipTop: Boolean,
        private val skipBottom: Boolean
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {

            if (!skipTop) outRect.top = space

            if (!skipBottom) outRect.bottom = space

            // The column comes from position mod 3, matching the span count of 3: position 3 gives
            // 0, the left column, with a gap on its right; position 4 gives 1, the middle, with no
            // side gap; position 5 gives 2, the right column, with a gap on its left.
            when (parent.getChildLayoutPosition(view) % 3) {
                0 -> outRect.right = space
                1 -> {
                }
                2 -> outRect.left = space
            }
        }
    }
}
