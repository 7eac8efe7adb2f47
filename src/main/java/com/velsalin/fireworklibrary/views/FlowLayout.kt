/*
 * Arranges visible children left to right and starts a new row when the next child would run past
 * the width, with gutter_space between items and between rows. onMeasure measures each child,
 * counts how many times the row wraps and stores the tallest child's height in lineHeight.
 * onLayout reads that lineHeight to step down each row, so it depends on a measure pass having run
 * first. Every row gets the same height: the height of the tallest child in the whole layout.
 */
package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.velsalin.fireworklibrary.R

class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {
    var lineHeight: Int = 0
    var gutter_space: Int = 0

    init {
        // The gutter comes from a dimension resource already converted to pixels, so gutter_space
        // is in pixels.
        gutter_space = context.resources.getDimensionPixelSize(R.dimen.fw_gutter_space)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val childCount = childCount
        val width = r - l
        var xPos = paddingLeft
        var yPos = paddingTop

        if (childCount > 0) for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != View.GONE) {
                val childWidth = child.measuredWidth
                val childHeight = child.measuredHeight
                // Wraps when this child's right edge would pass r - l. The next row starts
                // lineHeight plus one gutter lower.
                if (xPos + childWidth > width) {
                    xPos = paddingLeft
                    yPos += lineHeight + gutter_space
                }
                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight)
                xPos += childWidth + gutter_space
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        val childCount = childCount
        var xPos = paddingLeft
        var yPos = paddingTop
        var maxChildHeight = 0
        var rows = 0

        if (childCount > 0) for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            maxChildHeight = maxOf(maxChildHeight, child.measuredHeight)
            val childWidth = child.measuredWidth
            if (xPos + childWidth > specWidthSize) {
                xPos = paddingLeft
                rows++
            }
            xPos += childWidth + gutter_space
        }
        // The measured height is paddingTop, plus lineHeight and a gutter for each wrap, plus one
        // last lineHeight. For example, paddingTop 0, lineHeight 40, gutter 8 and two wraps give
        // 2*48 + 40 = 136.
        lineHeight = maxChildHeight
        yPos += rows * (lineHeight + gutter_space)
        setMeasuredDimension(specWidthSize, yPos + lineHeight)
    }

    /**
     * requestLayout reruns measure and layout so the new spacing changes both the row count and
     * the positions.
     */
    fun setGutterSpace(value: Int) {
        gutter_space = value
        requestLayout()
    }
}
