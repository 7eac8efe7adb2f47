package com.velsalin.fireworklibrary.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A video feed placed in a screen's layout; it tells its listener which video was clicked.
 */
class VideoFeedView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onItemClickedListener: OnItemClickedListener? = null
}
