/*
 * Draws the divider drawable under each attached child, spanning the RecyclerView's width inside
 * its start and end padding. Each divider starts below the child's bottom margin and is as tall as
 * the drawable's intrinsic height; a null divider draws nothing.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class HorizontalDivider(private val divider: Drawable?) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        for (view in parent.children) {
            if (divider == null) {
                continue
            }
            // The cast expects every child to carry RecyclerView.LayoutParams.
            val params = view.layoutParams as RecyclerView.LayoutParams
            val top = view.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }
}
