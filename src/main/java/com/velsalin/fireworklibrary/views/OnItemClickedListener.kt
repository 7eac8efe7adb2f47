package com.velsalin.fireworklibrary.views

/**
 * Told which item of a video feed was clicked and where the feed moved to.
 */
interface OnItemClickedListener {

    fun onItemClick(pos: Int, id: String?, type: String?, user_id: Long) {
    }

    fun onPositionChanged(index: Int) {
    }

    fun onPositionPair(position: Int, type: Int): Boolean = false
}
