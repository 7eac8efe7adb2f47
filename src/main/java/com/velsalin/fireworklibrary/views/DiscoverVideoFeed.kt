/*
 * Loads the recommended feed page by page, asking the repository for pageSize videos and merging
 * each result through the base class's mergeFeedResult before returning it.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.RecommendedVideoFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/** The discover feed: videos the server recommends. */
class DiscoverVideoFeed(feedId: Int) : AbstractVideoFeed(feedId) {
    override val repository = RecommendedVideoFeedRepository()

    override val feedType = FeedType.DISCOVER

    override suspend fun fetchFeed(pageSize: Int): FeedResult<Video> = mergeFeedResult(repository.loadFeedPage(pageSize))
}
