package com.velsalin.fireworklibrary.views

import android.view.MotionEvent
import android.view.View

/**
 * Swaps a touch's x and y, each scaled to the other axis of the view, so that a vertical drag
 * reads as a horizontal one; swapping twice gives the touch back.
 */
fun swapEventAxes(view: View, event: MotionEvent): MotionEvent {
    val width = view.width.toFloat()
    val height = view.height.toFloat()
    if (width > 0 && height > 0) {
        event.setLocation(event.y / height * width, event.x / width * height)
    }
    return event
}

/** Lays a page above or below the current one instead of beside it. */
fun transformVerticalPage(view: View, position: Float) {
    view.translationX = view.width * -position
    view.translationY = view.height * position
}
