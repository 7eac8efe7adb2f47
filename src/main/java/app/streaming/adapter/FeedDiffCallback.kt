package app.streaming.adapter

import androidx.recyclerview.widget.DiffUtil
import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed

/** Compares two lists of videos: the same video by its id, the same contents by all fields. */
class FeedDiffCallback(private val old: List<UserFeed>?, private val new: List<UserFeed>?) : DiffUtil.Callback() {
    override fun getOldListSize() = old?.size ?: 0

    override fun getNewListSize() = new?.size ?: 0

    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) = old!![oldPosition].videoId == new!![newPosition].videoId

    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) = old!![oldPosition] == new!![newPosition]
}
