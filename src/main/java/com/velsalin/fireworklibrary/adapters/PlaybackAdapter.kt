package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.FullBleedVideoViewFragment
import com.velsalin.fireworklibrary.views.VideoNotAvailableFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

/**
 * The player's pages: one per video (full bleed with VideoPlayerProperties.fullScreenPlayer, else
 * fitted), or the not-available page for a video without a file.
 */
class PlaybackAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val videos = ArrayList<Video>()
    val items: List<Video>
        get() = videos
    private var currentIndex = 0
    private var feedOver = false
    private var feedId = 0
    private var embedInstance: EmbedInstance? = null

    fun setItems(items: List<Video>) {
        videos.clear()
        videos.addAll(items)
        notifyDataSetChanged()
    }

    /** Adds the videos of the list that it doesn't hold yet (a feed answers its whole list). */
    fun appendItems(items: ArrayList<Video>) {
        items.filter { video -> videos.none { it.encodedId == video.encodedId } }.forEach { videos.add(it) }
    }

    /** Puts a video ad after the current video. */
    fun setVideo(video: Video) {
        videos.add(minOf(currentIndex + 1, videos.size), video)
        notifyDataSetChanged()
    }

    /** Ad pages other than video ads are shown by the ad container, which is not part of the player yet. */
    fun addAd(ad: AdModel) {
    }

    /** No ad page is placed before a video. */
    fun isPrerollEnabled(position: Int) = false

    fun setCurrentIndex(index: Int) {
        currentIndex = index
    }

    fun getCurrentIndex() = currentIndex

    fun setFeedOver(over: Boolean) {
        feedOver = over
    }

    fun setFeedId(id: Int) {
        feedId = id
    }

    fun setEmbedInstance(instance: EmbedInstance) {
        embedInstance = instance
    }

    fun clear() {
        videos.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = videos.size

    override fun createFragment(position: Int): Fragment {
        val video = videos[position]
        if (video.fileUrl == null) return VideoNotAvailableFragment()
        val page = if (VideoPlayerProperties.fullScreenPlayer) FullBleedVideoViewFragment() else VideoViewFragment()
        return page.also {
            it.video = video
            it.index = position
            it.feedId = feedId
        }
    }
}
