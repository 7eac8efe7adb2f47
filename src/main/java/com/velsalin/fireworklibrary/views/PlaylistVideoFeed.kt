/*
 * Fetches pages of videos from one channel playlist as a PLAYLIST feed. fetchFeed passes the
 * constructor's channel and playlist ids to getFeed, which queries this feed's own repository and
 * returns the result after mergeFeedResult.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelPlaylistVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

class PlaylistVideoFeed(feedId: Int, val channelId: String, val playlistId: String) :
    AbstractVideoFeed(feedId) {
    /**
     * One repository per feed, returned by repository.
     */
    private val feedRepository = ChannelPlaylistVideoFeedRepository()

    override suspend fun fetchFeed(pageSize: Int): FeedResult<Video> {
        return getFeed(channelId, playlistId, pageSize)
    }

    override val feedType: FeedType
        get() = FeedType.PLAYLIST

    /**
     * Callers may pass other ids, but the same per-feed repository still serves them.
     */
    suspend fun getFeed(
        channelId: String, playlistId: String, pageSize: Int
    ): FeedResult<Video>
    {
        val result = repository.getPlaylistVideos(channelId, playlistId, pageSize)
        return mergeFeedResult(result)
    }

    override val repository: ChannelPlaylistVideoFeedRepository
        get() = feedRepository
}
