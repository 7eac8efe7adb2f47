/*
 * Builds the mutation field that creates a playlist feed and leaves paging to the channel
 * repository.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** A channel's playlist, paged as a channel feed. */
class ChannelPlaylistVideoFeedRepository : ChannelVideoFeedRepository() {

    /**
     * Later pages skip both ids and continue by the first page's feed id and cursor.
     */
    suspend fun getPlaylistVideos(channelId: String, playlistId: String, pageSize: Int): FeedResult<Video> =
        loadChannelPage("createChannelPlaylistFeed(channelId: \"$channelId\", playlistId: \"$playlistId\")", pageSize)
}
