package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class FireworkViewPagerContainer(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private var isVertical = false
    /**
     * The pager is built from the same attributes as this container.
     */
    val viewPager = ViewPager2(context, attributeSet)
    private var _swipeEnabled: Boolean = true
    val swipeEnabled: Boolean
        get() = _swipeEnabled

    init {
        addView(viewPager)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // With swiping disabled, the container never intercepts, so children receive every touch.
        return if (_swipeEnabled) {
            if (isVertical) {
                // Swap coordinates to fake the page we really want to be on.
                val intercepted = super.onInterceptTouchEvent(swapEventAxes(this, event))
                // Swap back again so we actually handle the event how it was intended
                swapEventAxes(this, event)
                intercepted
            } else {
                super.onInterceptTouchEvent(event)
            }

        } else {
            false
        }

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (_swipeEnabled) {
            if (isVertical) {
                super.onTouchEvent(swapEventAxes(this, event))
            } else {
                super.onTouchEvent(event)
            }
        } else {
            // Returning false here leaves the touch unconsumed when swiping is disabled.
            false
        }
    }

    // 1 is horizontal, 2 is vertical
    fun setOrientation(orientation: Int) {
        // Other values are ignored. The pager lays its pages out in the chosen direction itself.
        when (orientation) {
            1 -> {
                isVertical = false
                viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            }
            2 -> {
                isVertical = true
                viewPager.orientation = ViewPager2.ORIENTATION_VERTICAL
            }
        }
    }

    fun setPagingEnabled(swipeEnabled: Boolean) {
        _swipeEnabled = swipeEnabled
        viewPager.isUserInputEnabled = swipeEnabled
    }

    /**
     * Same flag as setPagingEnabled, so the two setters are interchangeable.
     */
    fun setSwipeEnabled(swipeEnabled: Boolean) {
        _swipeEnabled = swipeEnabled
        viewPager.isUserInputEnabled = swipeEnabled
    }

}
