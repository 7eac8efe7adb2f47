/*
 * Spaces items in a horizontal list with half a gutter on each inner side, so neighbouring items
 * end up one full gutter apart. The left edge of the first item and the right edge of the last
 * item get no offset.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration() {
    private val paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildLayoutPosition(view)
        // Without an adapter, itemCount is 0, so no position matches the last-item case.
        val itemCount = parent.adapter?.itemCount ?: 0
        val halfGutterSpace = gutterSpace / 2

        // Position 0 is checked first, so a single-item list gets only a right offset. With a
        // gutter of 10, the first item gets right 5, middle items get 5 on each side and the last
        // item gets left 5.
        if (itemPosition == 0) {
            outRect.right = halfGutterSpace
        } else if (itemPosition == itemCount - 1) {
            outRect.left = halfGutterSpace
        } else {
            outRect.left = halfGutterSpace
            outRect.right = halfGutterSpace
        }
    }

}
