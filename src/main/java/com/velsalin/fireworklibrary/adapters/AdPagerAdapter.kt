/*
 * Feeds a ViewPager2 with an ad slot's two pages. Once showPage is called, the count drops to one,
 * and that page keeps the item id of its original position. As a result, FragmentStateAdapter
 * keeps the surviving fragment and drops the other.
 */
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
import com.velsalin.fireworklibrary.views.ImaViewFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment

/**
 * An ad slot's pages: page 0 the ad, page 1 the video that follows it (at videoPos in the
 * player). After showPage(n) only page n is left.
 */
class AdPagerAdapter(
    fragment: Fragment,
    private val skipListener: ImaViewFragment.SkipImaListener,
    private val videoPos: Int,
    private val video: Video,
    private val embedInstance: EmbedInstance?,
    private val currentAd: AdModel?,
    private val adVideo: Video?,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private var shownPage: Int? = null

    /**
     * Sends no change notification itself.
     */
    fun showPage(page: Int) {
        shownPage = page
    }

    override fun getItemCount() = if (shownPage == null) 2 else 1

    /**
     * After showPage(1), position 0 reports id 1, so the video page's fragment is reused rather
     * than made anew.
     */
    override fun getItemId(position: Int) = (shownPage ?: position).toLong()

    /**
     * Must agree with getItemId. After showPage(1), id 0 is reported gone, so the ad fragment is
     * removed.
     */
    override fun containsItem(itemId: Long) = shownPage?.let { it.toLong() == itemId } ?: (itemId in 0L..1L)

    override fun createFragment(position: Int): Fragment {
        // Decides by item id, not position, so after showPage(1) position 0 builds the video page.
        if (getItemId(position) == 0L) {
            return ImaViewFragment().also {
                it.ad = currentAd
                it.skipListener = skipListener
            }
        }
        val page = if (VideoPlayerProperties.fullScreenPlayer) FullBleedVideoViewFragment() else VideoViewFragment()
        return page.also {
            it.video = video
            it.index = videoPos
            // Without an embed instance, the page gets feed id 0.
            it.feedId = embedInstance?.feedId ?: 0
        }
    }
}
