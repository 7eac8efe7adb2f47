/*
 * Builds the GraphQL selection text for video and live-stream items, and parses feed responses
 * into FeedResult values of Video. The private fragments nest into video, video nests into
 * liveStream, and both go into node. Subclasses place node and pageInfo into their queries.
 * parseResponse also updates the inherited paging state, feedId, endCursor, hasMore and
 * isFeedOver, which decides how the next page is requested.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.models.Video
import org.json.JSONObject

open class VideoFeedRepository : AbstractFeedRepository<Video>() {

    private val products = """products {
id
externalId
name
options
description
externalId
images {
   id
   externalId
   position
   url
}
units {
   id
   externalId
   name
   image {
       id
       externalId
       url
   }
   position
   options { 
       name
       value
   }
   price { 
       amount
       currencyCode
   }
   url
}
}
"""
    private val creator = """creatorV2 {
id
name
username
avatarUrl
}
"""
    private val videoPosters = """videoPosters {
id 
format
url
}
"""

    private val videoFiles = """videoFiles {
fileUrl
height
width
format
hasWatermark
}
"""
    private val cta = """callToAction {
trackUrl
url
type
typeTranslation
}
"""
    /**
     * This is public so subclass queries can embed it. Its endCursor and hasNextPage are read back
     * by parseResponse.
     */
    val pageInfo = """pageInfo {
startCursor
endCursor
hasPreviousPage
hasNextPage
}
"""
    /**
     * Holds the fields for a plain video item. The same block is reused inside liveStream as the
     * trailer's selection.
     */
    private val video = """badge
engagementUrl
id
videoType
caption
webShareUrl
width
height
thumbnailUrl
revealType
$videoPosters$creator$products$videoFiles$cta"""
    private val liveStream = """ actionUrl
 duration
 id
 startedAt
 endedAt
 scheduledAt
 playbackUrl
 replayUrl
 actionUrl
 status
 trailer {
$video }
"""
    /**
     * These inline fragments select the live-stream fields or the video fields, depending on the
     * runtime type of each edge's node.
     */
    val node = """node { 
... on LiveStream {
$liveStream}
... on Video {
$video}
}
 """

    override fun parseResponse(jsonString: String?): FeedResult<Video> {
        // Null or empty input returns an Error with an empty message and leaves the paging state
        // untouched.
        if (jsonString.isNullOrEmpty()) {
            return FeedResult.Error("")
        }
        val jsonObject = JSONObject(jsonString)
        val dataV2 = jsonObject.getJSONObject("data")
        // Takes the feed from the first key present: createDiscoverFeed,
        // createChannelPersonalizedFeed, createChannelPlaylistFeed, then feed. If data or feed is
        // missing, getJSONObject throws a JSONException.
        val feed = if (dataV2.has("createDiscoverFeed"))
            dataV2.getJSONObject("createDiscoverFeed")
        else
            if (dataV2.has("createChannelPersonalizedFeed"))
                dataV2.getJSONObject("createChannelPersonalizedFeed") else
                if (dataV2.has("createChannelPlaylistFeed"))
                    dataV2.getJSONObject("createChannelPlaylistFeed")
                else
                    dataV2.getJSONObject("feed")

        // A message means an error branch of the query matched. It clears feedId and endCursor, so
        // the next loadFeedPage creates a new discover feed unless isFeedOver is already set. The
        // text "Feed not found." maps to FeedExpired.
        if (feed.has("message")) {
            val message = feed.optString("message") ?: ""
            feedId = null
            endCursor = null
            return if (message == "Feed not found.") FeedResult.FeedExpired else FeedResult.Error(
                message
            )
        } else if (!feed.has("id")) {
            feedId = null
            endCursor = null
            return FeedResult.FeedExpired
        }
        feedId = feed.optString("id")

        val itemsConnection = feed.getJSONObject("itemsConnection")
        val pageInfo = itemsConnection.getJSONObject("pageInfo")

        // For a JSON null, org.json's optString gives the text "null", so a null endCursor marks
        // the feed as over.
        endCursor = pageInfo.optString("endCursor")
        hasMore = pageInfo.optBoolean("hasNextPage")
        isFeedOver = endCursor == null || endCursor == "null"

        val edges = itemsConnection.getJSONArray("edges")
        // Only an ended feed with an empty page returns FeedOver; a last page that still has edges
        // returns its videos.
        return if (isFeedOver && (0 >= edges.length())) {
            FeedResult.FeedOver
        } else {
            val videoList: MutableList<Video> = mutableListOf()
            for (i in 0 until edges.length()) {
                val edgeInfo = edges.getJSONObject(i)
                val variant = "${edgeInfo.optString("variant")}"
                val nodeObject = edgeInfo.optJSONObject("node")
                val videoDetails = nodeObject.videoFromJson
                // Items with an empty caption are dropped. A live stream is kept unless its status
                // is EXPIRED; a null status keeps it. Each kept item gets its edge's variant. For
                // example, edges [video "a", an EXPIRED live stream, video ""] give a list of one.
                if (videoDetails.caption.length > 0) {
                    if (videoDetails.videoType == "live_stream") {
                        if (videoDetails.videoType == "live_stream") {
                            val liveStreamStatus =
                                videoDetails.stream
                                    ?.status
                            if (liveStreamStatus != LiveStreamStatus.EXPIRED) {
                                videoDetails.variant = variant
                                videoList.add(videoDetails)
                            }
                        }
                    } else {
                        videoDetails.variant = variant
                        videoList.add(videoDetails)
                    }
                }
            }
            FeedResult.Feed(videoList)
        }
    }
}
