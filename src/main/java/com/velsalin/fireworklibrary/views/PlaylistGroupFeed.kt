/*
 * Loads a playlist group's playlists page by page, appending only playlists whose ids the feed's
 * set has not seen.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.PlaylistGroupFeedRepository
import com.velsalin.fireworklibrary.models.FeedResult
import com.velsalin.fireworklibrary.models.PlaylistItem

/** The playlists of a playlist group; a repeated playlist is skipped. */
class PlaylistGroupFeed(feedId: Int, val playlistGroupId: String) : AbstractFeed<PlaylistItem>(feedId) {
    override val repository = PlaylistGroupFeedRepository()

    override val feedType = FeedType.PLAYLIST_GROUP

    override suspend fun fetchFeed(pageSize: Int): FeedResult<PlaylistItem> {
        val result = repository.loadPlaylists(playlistGroupId, pageSize)
        if (result is FeedResult.Feed) {
            // set.add returns false for an id already seen: a page of a and b, with a seen before,
            // appends only b. The returned result still holds both.
            result.items.filter { set.add(it.id) }.forEach { feedItems.add(it) }
        }
        return result
    }
}
