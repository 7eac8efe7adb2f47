/*
 * Spaces RecyclerView items by a gutter: the full gutter on the left and right, and half of it on
 * the top and bottom.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalItemDecorator(private val gutterSpace: Int) : RecyclerView.ItemDecoration()
{
    private val paint by lazy {
        Paint().apply {
            color = Color.BLACK
        }
    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State)
    {
        outRect.right = gutterSpace
        outRect.left = gutterSpace
        // Halves from neighbouring items add up: gutterSpace 20 gives 10 + 10 = 20 between items,
        // and with an odd value integer division drops one pixel.
        outRect.top = gutterSpace/2
        outRect.bottom = gutterSpace/2
    }
}
