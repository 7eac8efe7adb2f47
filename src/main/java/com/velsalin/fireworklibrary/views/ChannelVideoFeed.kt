/*
 * Loads a channel's personalized feed page by page: each fetch asks the repository for a page
 * built from channelId and merges the result through the base class's mergeFeedResult.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** A channel's videos. */
class ChannelVideoFeed(feedId: Int, val channelId: String) : AbstractVideoFeed(feedId) {
    override val repository = ChannelVideoFeedRepository()

    override val feedType = FeedType.CHANNEL

    override suspend fun fetchFeed(pageSize: Int): FeedResult<Video> =
        mergeFeedResult(repository.loadChannelPage("createChannelPersonalizedFeed(channelId: \"$channelId\")", pageSize))
}
