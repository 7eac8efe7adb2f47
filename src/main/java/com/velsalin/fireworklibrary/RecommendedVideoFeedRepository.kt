/*
 * Loads pages of a recommended video feed through GraphQL. The first page comes from a
 * createDiscoverFeed mutation. Later pages query that feed by id, starting after the saved cursor.
 * The feedId, endCursor and isFeedOver state read here is the state that
 * VideoFeedRepository.parseResponse sets from each response.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

open class RecommendedVideoFeedRepository : VideoFeedRepository() {
    /**
     * Chooses the request from the paging state: FeedOver once the feed has ended, the cursor
     * query when both feedId and endCursor are set, and otherwise a new discover feed, which is
     * what the first call gets.
     */
    suspend fun loadFeedPage(pageSize: Int = 20): FeedResult<Video> =
        if (isFeedOver) FeedResult.FeedOver
        else if (endCursor != null && feedId != null) fetchChannelFeed(pageSize) else fetchDiscoverFeed(
            pageSize
        )

    /**
     * Both feedId and endCursor are placed straight into the query text, so they must already hold
     * values from an earlier response. The pageInfo and node fragments come from
     * VideoFeedRepository.
     */
    suspend fun fetchChannelFeed(pageSize: Int): FeedResult<Video> {
        FwSDK.logEvent("createFeed")
        val feedGraphQLQuery = """{
  feed(id: "$feedId")
  {
    ... on Feed { 
      id
      itemsConnection(first: $pageSize, after: "$endCursor") {
$pageInfo        edges {
          cursor
          variant
$node                       }
                   }
      }
    ... on FeedNotFoundError {
      message
    }
  ... on Error{ 
   message
   }
  }
}"""
        return makeAPIRequest(feedGraphQLQuery)
    }

    /**
     * Takes no feed id or cursor; with the default pageSize of 20 it asks for the first 20 items
     * of a newly created feed.
     */
    suspend fun fetchDiscoverFeed(pageSize: Int): FeedResult<Video> {
        val discoverFeedGraphQLQuery = """mutation {
  createDiscoverFeed {
  ... on Feed { 
     id
    itemsConnection(first: $pageSize) {
$pageInfo      edges {
        cursor
        variant
$node                       }
                   }
      }
  ... on Error{ 
   message
   }
 }
}"""

        return makeAPIRequest(discoverFeedGraphQLQuery)
    }

}
