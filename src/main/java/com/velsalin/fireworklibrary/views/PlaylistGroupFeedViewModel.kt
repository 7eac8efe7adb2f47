/*
 * Builds a playlist group feed for the view model and turns it into observable fetch results. One
 * mediator combines the feed type with the group id and publishes a feed only for PLAYLIST_GROUP
 * with an id set. A second mediator reacts to each new feed by handing it to the embed instance
 * and fetching a first page, and to load-next signals by fetching again from the last feed. Each
 * fetch is a fresh LiveData, and feedResult follows the newest one.
 */
package com.velsalin.fireworklibrary.views

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.velsalin.fireworklibrary.EmbedInstance
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

class PlaylistGroupFeedViewModel(application: Application): FeedViewModel<PlaylistItem>(application) {
    private val _playlistGroupId = MutableLiveData<String>()

    // Rebuilds the feed whenever the feed type or the playlist group id changes
    private val _Feed = MediatorLiveData<AbstractFeed<PlaylistItem>>().apply {
        // Latest value from each source, kept here because each callback receives only its own
        // source's value.
        var feedType: FeedType? = null
        var playlistGroupId: String? = null
        addSource(this@PlaylistGroupFeedViewModel.feedType) {
            feedType = it
            publishFeed(this, feedType, playlistGroupId)
        }
        addSource(_playlistGroupId) {
            playlistGroupId = it
            publishFeed(this, feedType, playlistGroupId)
        }
    }
    override val feedLiveData: MediatorLiveData<AbstractFeed<PlaylistItem>>
        get() = _Feed

    private val _feedResult : MediatorLiveData<LiveData<FeedResult<PlaylistItem>>> =
        MediatorLiveData<LiveData<FeedResult<PlaylistItem>>>().apply {
            var feed: AbstractFeed<PlaylistItem>? = null
            addSource(feedLiveData) {
                // A null feed is ignored, so load-next requests keep using the last non-null feed.
                if (it != null) {
                    applyFeedToEmbed(it)
                    feed = it
                    getFeed(feed, this, pageSize)
                }
            }
            addSource(loadNext) {
                onLoadRequested(feed, this, it)
            }
        }
    /**
     * switchMap drops the previous fetch's LiveData, so observers see only the newest fetch.
     */
    override val feedResult: LiveData<FeedResult<PlaylistItem>> = _feedResult.switchMap { it }

    private fun publishFeed(target: MediatorLiveData<AbstractFeed<PlaylistItem>>,
                            feedType: FeedType?,
                            playlistGroupId: String?) {

        val feed =
            if (feedType != null) {
                // The feed id is created once and stored through setFeedId, so later rebuilds
                // reuse it.
                val feedId = this.feedId ?: View.generateViewId().also { setFeedId(it) }
                // Any other type, or a missing group id, publishes null; for example,
                // PLAYLIST_GROUP arriving before setPlaylistGroupId gives null until an id is
                // supplied.
                if (feedType == FeedType.PLAYLIST_GROUP) {
                    playlistGroupId?.let { FeedFactory.getOrCreatePlaylistGroupFeed(feedId, it) }
                } else null
            } else null
        target.value = feed
    }

    private fun getFeed(feed: AbstractFeed<PlaylistItem>?,
        target: MediatorLiveData<LiveData<FeedResult<PlaylistItem>>>,
        pageSize: Int)
    {
        // With a null feed the target keeps its current value.
        feed?.let { playlistGroupFeed ->
            target.value = liveData {
                try {
                    val feedResult = playlistGroupFeed.fetchFeed(pageSize)
                    emit(feedResult)
                } catch (e: Exception) {
                    emit(FeedResult.Error(e.toString()))
                }
            }
        }
    }

    private fun onLoadRequested(feed: AbstractFeed<PlaylistItem>?,
                                target: MediatorLiveData<LiveData<FeedResult<PlaylistItem>>>,
                                isLoadingNext: Boolean)
    {
        // A false signal does nothing, and a true one fetches with a fixed page size of 10 rather
        // than pageSize.
        if (isLoadingNext)
            getFeed(feed, target, 10)
    }

    fun applyFeedToEmbed(feed: AbstractFeed<PlaylistItem>) {
        // Without an embed instance nothing is applied; otherwise the feed is set before the mode.
        val instance = embedInstance.value as EmbedInstance?
        instance?.setFeed(feed)
        val instance1 = embedInstance.value as EmbedInstance?
        instance1?.setMode(mode)
    }

    fun setPlaylistGroupId(playlistGroupId: String?) {
        // Setting LiveData.value must happen on the main thread, and a null id makes publishFeed
        // emit a null feed.
        _playlistGroupId.value = playlistGroupId
    }
}
