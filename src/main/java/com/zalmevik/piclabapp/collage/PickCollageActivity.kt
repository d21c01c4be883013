/*
 * Shows the fixed list of collage layouts as a two-column grid and opens the one the user taps.
 * The activity inflates its binding, then sets up the RecyclerView with a grid layout, a spacing
 * decoration and an adapter. The adapter reads Collages.COLLAGES by position. Each holder keeps
 * the collage it was bound to and passes taps, with the tapped view, to navigator.openCollage. The
 * back button finishes the activity.
 */
package com.zalmevik.piclabapp.collage

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.databinding.ActivityCollagesBinding
import com.zalmevik.piclabapp.model.Collage
import com.zalmevik.piclabapp.model.Collages
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.ui.CollageView
import com.zalmevik.piclabapp.util.DesignUtils
import org.koin.android.ext.android.inject

class PickCollageActivity : BaseActivity() {
    private lateinit var binding: ActivityCollagesBinding
    private val navigator: Navigator by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCollagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The tapped cell's view is passed along with the collage, so the navigator gets the
        // on-screen element as well as the data.
        val adapter =  Adapter { collage, view ->
            navigator.openCollage(this, collage, view)
        }

        binding.recyclerview.apply {
            layoutManager = GridLayoutManager(this@PickCollageActivity, 2)
            itemAnimator = DefaultItemAnimator()
            // The 16 dp value is converted to pixels, so the gaps keep the same physical size on
            // any screen density.
            addItemDecoration(SpacesItemDecoration((DesignUtils.dpToPx(this@PickCollageActivity,16))))
            this.adapter = adapter
        }

        binding.back.setOnClickListener { finish() }
    }

    class Holder(itemView: View, click: (Collage, View) -> Unit ) : RecyclerView.ViewHolder(itemView) {

        /**
         * This stays null until bind runs, and the click listener checks it, so a tap on an
         * unbound holder does nothing.
         */
        private var collage: Collage? = null

        init {
            if (itemView is CollageView) {
                itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.menu_gray))
                itemView.setFrameBackgroundColor(Color.WHITE)
            }
            // The listener is set once per holder and reads the collage field at tap time, so a
            // recycled holder reports the collage it was bound to last.
            itemView.setOnClickListener { collage?.let { click(it, itemView) } }
        }

        fun bind(collage: Collage) {
            this.collage = collage
            // Child views from the previous binding are removed before setCollage, because holders
            // are reused for other positions.
            if (itemView is CollageView) {
                (itemView as CollageView).removeAllViews()
                (itemView as CollageView).setCollage(collage)
            }
        }
    }

    class Adapter(
        private val click: (Collage, View) -> Unit
    ) : RecyclerView.Adapter<Holder>() {
        override fun getItemCount(): Int {
          // The count comes from the static list, so the grid never changes while the screen is
          // open.
          return Collages.COLLAGES.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val c = Collages.COLLAGES[position]
            holder.bind(c)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.adapter_collage, parent, false)
            return Holder(v, click)
        }
    }

    class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.right = space
            outRect.left = space
            outRect.bottom = space
            // The limit of 2 matches the two spans, so positions 0 and 1 form the first row.
            // Position 2 gets no top gap because the bottom gap of the row above already separates
            // them.
            if (parent.getChildLayoutPosition(view) < 2) { // first row also gets top spacing
                outRect.top = space
            }
        }
    }
}
