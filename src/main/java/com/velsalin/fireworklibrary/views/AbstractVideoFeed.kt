/*
 * Adds videos to the inherited feed list and skips any encodedId already recorded in the set. It
 * merges each fetched page into that list, or clears both list and set when the feed reports it
 * has expired.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FwSDK
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.Video

abstract class AbstractVideoFeed(feedId: Int): AbstractFeed<Video>(feedId) {
    open fun insertItem(index: Int, item: Video) {
        // An index equal to the size appends; a larger index or an already seen id is silently
        // ignored.
        if (index <= feedItems.size && !set.contains(item.encodedId)) {
            set.add(item.encodedId)
            feedItems.add(index, item)
        }
    }

    open fun mergeFeedResult(feed: FeedResult<Video>): FeedResult<Video> {
        var result: FeedResult<Video> = feed
        if (feed is FeedResult.Feed) {
            feed.items.forEach { video ->
                if (!set.contains(video.encodedId)) {
                    feedItems.add(video)
                    set.add(video.encodedId)
                }
            }

            // Returns the whole accumulated list, not just the new page; on expiry or error the
            // input result is passed back unchanged.
            result = FeedResult.Feed(items = feedItems)
        } else if (feed is FeedResult.FeedExpired) {
            feedItems.clear()
            set.clear()
            FwSDK.logEvent("feed:feed_id_expired", "embed_player", FwSDK.getFeedParams(feedId))
        } else if (feed is FeedResult.Error) {
            // do nothing on error
        }
        return result
    }

}
