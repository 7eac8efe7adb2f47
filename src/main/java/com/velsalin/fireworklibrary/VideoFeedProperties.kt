package com.velsalin.fireworklibrary

/** How a feed's videos are shown; one set of properties is shared by every video page. */
class VideoFeedProperties {
    companion object {
        val current = VideoFeedProperties()
    }
}
