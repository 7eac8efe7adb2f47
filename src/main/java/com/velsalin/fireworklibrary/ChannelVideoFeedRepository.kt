package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

/**
 * A channel's feed: the first page creates it with the given mutation field (with its arguments),
 * later pages continue it by id as the discover feed does.
 */
open class ChannelVideoFeedRepository : RecommendedVideoFeedRepository() {

    suspend fun loadChannelPage(creation: String, pageSize: Int): FeedResult<Video> =
        if (isFeedOver) FeedResult.FeedOver
        else if (endCursor != null && feedId != null) fetchChannelFeed(pageSize)
        else makeAPIRequest(
            """mutation {
  $creation {
  ... on Feed {
    id
    itemsConnection(first: $pageSize) {
$pageInfo      edges {
        cursor
        variant
$node      }
    }
  }
  ... on Error {
    message
  }
  }
}"""
        )

    /** Parameters as a GraphQL list of {key, values}. */
    fun parametersArgument(parameters: Map<String, List<String>>): String =
        parameters.entries.joinToString(", ", "[", "]") { (key, values) ->
            "{key: \"$key\", values: [${values.joinToString(", ") { "\"$it\"" }}]}"
        }
}
