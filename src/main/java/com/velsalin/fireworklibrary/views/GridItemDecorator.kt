/*
 * Spaces grid items with half a gutter on the left and right and a full gutter below each item.
 * Items in the first row also get a full gutter on top, so the top edge matches the spacing
 * between rows.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridItemDecorator(
    private val columns: Int, private val gutterSpace: Int
) : RecyclerView.ItemDecoration() {
    private val paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val itemPosition = parent.getChildLayoutPosition(view)

        outRect.bottom = gutterSpace
        outRect.right = gutterSpace / 2
        outRect.left = gutterSpace / 2

        // Positions below columns make up the first row; with 3 columns, positions 0 to 2 get the
        // top gutter.
        if (itemPosition < columns) {
            outRect.top = gutterSpace
        } else {
            outRect.top = 0
        }
    }

}
