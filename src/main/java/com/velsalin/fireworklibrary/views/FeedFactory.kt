/*
 * Keeps one feed object per integer id in a process-wide map and hands out feeds of several kinds.
 * The create methods always build a new feed and overwrite whatever is stored under that id. The
 * getOrCreate methods reuse the stored feed only when it is of the expected kind; for channel,
 * playlist and playlist-group feeds, its identifying strings must also match. Otherwise they fall
 * through to create. obtainFeed chooses the kind from a FeedType and swaps in a freshly generated
 * view id when the given id is zero or negative.
 */
package com.velsalin.fireworklibrary.views

import android.view.View
import com.velsalin.fireworklibrary.FeedType

object FeedFactory {
    /**
     * Values are stored as Any and cast on the way out. Nothing in this object removes an entry,
     * so every feed created here stays reachable through the map.
     */
    private val feedMap = HashMap<Int,Any>()

    /**
     * Returns null both when the id has no entry and when the stored value is not an
     * AbstractVideoFeed.
     */
    fun getFeed(feedId: Int): AbstractVideoFeed? {
        return feedMap[feedId] as? AbstractVideoFeed
    }

    fun createChannelFeed(feedId: Int, channelId: String): ChannelVideoFeed {
        val feed = ChannelVideoFeed(feedId, channelId)
        feedMap[feedId] = feed
        return feed
    }

    fun createDiscoverFeed(feedId: Int): DiscoverVideoFeed {
        val feed = DiscoverVideoFeed(feedId)
        feedMap[feedId] = feed
        return feed
    }

    fun createDynamicContentFeed(feedId: Int, channelId: String, parameters: HashMap<String, List<String>>): DynamicContentFeed {
        val feed = DynamicContentFeed(feedId, channelId, parameters)
        feedMap[feedId] = feed
        return feed
    }

    fun createPlaylistGroupFeed(feedId: Int, playlistGroupId: String): PlaylistGroupFeed {
        val feed = PlaylistGroupFeed(feedId, playlistGroupId)
        feedMap[feedId] = feed
        return feed
    }

    fun createPlaylistVideoFeed(feedId: Int, channelId: String, playlistId: String): PlaylistVideoFeed {
        val feed = PlaylistVideoFeed(feedId, channelId, playlistId)
        feedMap[feedId] = feed
        return feed
    }

    fun getOrCreateChannelFeed(feedId: Int, channelId: String): ChannelVideoFeed {
        val feed = feedMap[feedId]

        // The same id with a different channel replaces the cached feed. For example, if id 7
        // holds channel "a" and channel "b" is asked for, a new feed is stored under 7.
        return if (feed is ChannelVideoFeed && feed.channelId == channelId) {
            feed
        } else {
            createChannelFeed(feedId, channelId)
        }

    }

    fun getOrCreateDiscoverFeed(feedId: Int): AbstractVideoFeed {
        val feed = feedMap[feedId]

        // There are no strings to compare, so any DiscoverVideoFeed under the id is reused.
        return if (feed is DiscoverVideoFeed) {
            feed
        } else {
            createDiscoverFeed(feedId)
        }
    }

    fun getOrCreateDynamicContentFeed(feedId: Int, channelId: String, parameters: HashMap<String, List<String>>): DynamicContentFeed {
        var newFeedId = feedId
        // A zero or negative id is replaced by a generated view id, so the returned feed's own id,
        // not the argument, is the key to look it up again.
        if (newFeedId <= 0)
            newFeedId = View.generateViewId()
        val feed = feedMap[newFeedId]

        // A cached dynamic-content feed is reused even when channelId or parameters differ from
        // the ones passed in.
        return if (feed is DynamicContentFeed) {
            feed
        } else {
            createDynamicContentFeed(newFeedId, channelId, parameters)
        }
    }

    fun getOrCreatePlaylistGroupFeed(contentId: Int, playlistGroupId: String?): PlaylistGroupFeed? {
        // A null group id returns null without reading or changing the map.
        if(playlistGroupId == null)
            return null

        var feedId = contentId
        if (feedId <= 0)
            feedId = View.generateViewId()

        val feed = feedMap[feedId]

        return if (feed is PlaylistGroupFeed && feed.playlistGroupId == playlistGroupId) {
            feed
        } else {
            createPlaylistGroupFeed(feedId, playlistGroupId)
        }
    }

    fun getOrCreatePlaylistVideoFeed(feedId: Int, channelId: String, playlistId: String): PlaylistVideoFeed {
        val feed = feedMap[feedId]

        // The channel and the playlist must both match for the cached feed to be reused.
        return if (feed is PlaylistVideoFeed && feed.channelId == channelId && feed.playlistId == playlistId) {
            feed
        } else {
            createPlaylistVideoFeed(feedId, channelId, playlistId)
        }
    }

    /**
     * Returns null when a string required by the chosen kind is missing, and for any other
     * FeedType, including null. This method has no branch that creates a PlaylistGroupFeed. The
     * default parameters map is a new empty map on each call.
     */
    fun obtainFeed(contentId: Int, feedType: FeedType?, channelId: String?, playlistId: String?, parameters: HashMap<String, List<String>> = HashMap() ): AbstractVideoFeed? {
        var feedId = contentId
        if (feedId <= 0) feedId = View.generateViewId()
        return when (feedType) {
            FeedType.DISCOVER -> getOrCreateDiscoverFeed(feedId)
            FeedType.CHANNEL -> {
                if (channelId == null) return null
                getOrCreateChannelFeed(feedId, channelId)
            }
            FeedType.PLAYLIST -> {
                if (channelId == null || playlistId == null) return null
                getOrCreatePlaylistVideoFeed(feedId,  channelId, playlistId)
            }
            FeedType.DYNAMIC_CONTENT -> {
                if (channelId == null) return null
                getOrCreateDynamicContentFeed(feedId,  channelId, parameters)
            }
            else -> null
        }
    }
}
