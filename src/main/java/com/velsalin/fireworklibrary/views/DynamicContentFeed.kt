/*
 * Loads a channel's personalized feed narrowed by parameters, merging each page through the base
 * class's mergeFeedResult.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.ChannelVideoFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** A channel's videos that match the parameters (each key with any of its values). */
class DynamicContentFeed(feedId: Int, val channelId: String, val parameters: HashMap<String, List<String>>) :
    AbstractVideoFeed(feedId) {
    override val repository = ChannelVideoFeedRepository()

    override val feedType = FeedType.DYNAMIC_CONTENT

    /**
     * channelId goes into the query in quotes as it stands; the repository turns parameters into
     * the query's argument text.
     */
    override suspend fun fetchFeed(pageSize: Int): FeedResult<Video> = mergeFeedResult(
        repository.loadChannelPage(
            "createChannelPersonalizedFeed(channelId: \"$channelId\", parameters: ${repository.parametersArgument(parameters)})",
            pageSize
        )
    )
}
