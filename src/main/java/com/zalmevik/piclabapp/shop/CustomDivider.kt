/*
 * Draws a divider under RecyclerView rows using the theme's listDivider drawable, resolved once at
 * construction. getItemOffsets reserves the drawable's intrinsic height below every item, and
 * onDraw paints into that strip for each laid-out child, except adapter positions 0, 4 and 5,
 * which keep the gap without a line. With no drawable, nothing is reserved or drawn.
 */
package com.zalmevik.piclabapp.shop

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class CustomDivider(context: Context) : RecyclerView.ItemDecoration() {
    private var mDivider: Drawable? = null
    private val mBounds = Rect()


    init {
        // Index 0 is the only attribute in ATTRS, and the array is recycled once it has been read.
        val typedArray = context.obtainStyledAttributes(ATTRS)
        mDivider = typedArray.getDrawable(0)
        if (mDivider == null) {
            Timber.w("@android:attr/listDivider was not set in the theme used for this DividerItemDecoration. Please set that attribute all call setDrawable()")
        }
        typedArray.recycle()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || mDivider == null) {
            return
        }
        drawVertical(c, parent)
    }

    private fun drawVertical(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int

        // With clipToPadding, lines span only the padded width and the canvas is clipped so
        // nothing paints over the padding.
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right,
                parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val adapterPosition = parent.getChildAdapterPosition(child)
            // no divider for items at positions 0, 4 and 5
            if(adapterPosition == 0 || adapterPosition == 4 || adapterPosition == 5){
            } else {
                parent.getDecoratedBoundsWithMargins(child, mBounds)
                // Decorated bounds include the reserved strip, so their bottom is the strip's
                // bottom, and translationY keeps the line with a moving child. Example: bottom 300
                // and intrinsic height 2 give top 298.
                val bottom = mBounds.bottom + Math.round(child.translationY)
                val top = bottom - (mDivider?.intrinsicHeight ?: 0)
                mDivider?.setBounds(left, top, right, bottom)
                mDivider?.draw(canvas)
            }
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View,
                                parent: RecyclerView,
                                state: RecyclerView.State) {
        if (mDivider == null) {
            outRect.set(0, 0, 0, 0)
            return
        }
        outRect.set(0, 0, 0, mDivider?.intrinsicHeight ?: 0)
    }

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

}
