/*
 * Holds a paged feed's loaded items in order and leaves fetching, feed type and the has-more flag
 * to subclasses and their repository.
 */
package com.velsalin.fireworklibrary.views

import com.velsalin.fireworklibrary.AbstractFeedRepository
import com.velsalin.fireworklibrary.FeedType
import com.velsalin.fireworklibrary.models.FeedResult

abstract class AbstractFeed<T> (val feedId: Int) {
    val feedItems = ArrayList<T>()
    /**
     * Keys already present in feedItems; subclasses such as AbstractVideoFeed keep it in step with
     * the list.
     */
    val set = HashSet<String>()

    val itemCount: Int
        get() = feedItems.size

    abstract suspend fun fetchFeed(pageSize: Int): FeedResult<T>

    abstract val repository: AbstractFeedRepository<T>

    abstract val feedType: FeedType?

    fun hasMore(): Boolean {
        return repository.hasMore
    }
}
