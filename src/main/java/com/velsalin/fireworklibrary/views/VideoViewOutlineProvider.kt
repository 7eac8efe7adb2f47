/*
 * Clips a view to its own size with 8 dp corners, converted by density: 24 px at density 3.
 */
package com.velsalin.fireworklibrary.views

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Rounds the corners of the video. */
class VideoViewOutlineProvider : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, view.resources.displayMetrics.density * 8)
    }
}
