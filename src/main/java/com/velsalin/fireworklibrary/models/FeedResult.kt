package com.velsalin.fireworklibrary.models

/**
 * The outcome of loading a page of a feed.
 */
sealed class FeedResult<out T> {
    class Feed<T>(val items: List<T>) : FeedResult<T>()

    /** The feed has no more items. */
    object FeedOver : FeedResult<Nothing>()

    /** The server no longer knows the feed; a new one must be created. */
    object FeedExpired : FeedResult<Nothing>()

    class Error(val message: String) : FeedResult<Nothing>()
}
