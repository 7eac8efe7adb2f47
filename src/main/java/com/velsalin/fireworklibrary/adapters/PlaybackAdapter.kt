package com.velsalin.fireworklibrary.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.VideoPlayerProperties
import com.velsalin.fireworklibrary.models.AdModel
import com.velsalin.fireworklibrary.models.Video
import com.velsalin.fireworklibrary.views.AdContainerFragment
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
    private val ads = HashMap<Int, AdModel>()

    fun setItems(items: List<Video>) {
        videos.clear()
        videos.addAll(items)
        notifyDataSetChanged()
    }

    /** Adds the videos of the list that it doesn't hold yet (a feed answers its whole list). */
    fun appendItems(items: ArrayList<Video>) {
        items.filter { video -> videos.none { it.encodedId == video.encodedId } }.forEach { videos.add(it) }
    }

    /** Puts a video ad after the current video; the ads placed after it move down with their videos. */
    fun setVideo(video: Video) {
        val position = minOf(currentIndex + 1, videos.size)
        videos.add(position, video)
        ads.keys.filter { it >= position }.sortedDescending().forEach { ads[it + 1] = ads.remove(it)!! }
        notifyDataSetChanged()
    }

    /** Puts an ad (other than a video ad) before the next video: that video's page becomes an ad slot. */
    fun addAd(ad: AdModel) {
        val position = currentIndex + 1
        if (position >= videos.size) return
        ads[position] = ad
        notifyItemChanged(position)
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
        ads.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = videos.size

    /**
     * A video page's id is its video's, so a page stays with its video when a video ad is put
     * before it. An ad slot's id differs from its video page's, so the page is made anew when the
     * ad is placed.
     */
    override fun getItemId(position: Int) = if (ads.containsKey(position)) AD_SLOT + position else pageId(videos[position])

    override fun containsItem(itemId: Long) =
        if (itemId >= AD_SLOT) ads.containsKey((itemId - AD_SLOT).toInt()) else videos.any { pageId(it) == itemId }

    private fun pageId(video: Video) = System.identityHashCode(video).toLong() and 0xffffffffL

    override fun createFragment(position: Int): Fragment {
        val video = videos[position]
        ads[position]?.let { ad ->
            return AdContainerFragment().also { it.configure(0, position, video, embedInstance, ad, null) }
        }
        if (video.fileUrl == null) return VideoNotAvailableFragment()
        val page = if (VideoPlayerProperties.fullScreenPlayer) FullBleedVideoViewFragment() else VideoViewFragment()
        return page.also {
            it.video = video
            it.index = position
            it.feedId = feedId
        }
    }

    private companion object {
        const val AD_SLOT = 1L shl 32
    }
}
