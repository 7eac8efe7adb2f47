package com.velsalin.fireworklibrary.models

/** How the player shows a feed: a horizontal pager, or a story block that stays open at the end. */
enum class FeedLayout {
    HORIZONTAL,
    STORYBLOCK
}
