package com.velsalin.fireworklibrary

/** The kinds of feed the library shows; getFeedType is the name the tracking context reports. */
enum class FeedType(private val type: String) {
    DISCOVER("discover"),
    CHANNEL("channel"),
    PLAYLIST("playlist"),
    DYNAMIC_CONTENT("dynamic_content"),
    PLAYLIST_GROUP("playlist_group");

    fun getFeedType(): String = type
}
