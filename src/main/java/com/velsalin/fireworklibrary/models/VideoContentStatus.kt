package com.velsalin.fireworklibrary.models

/** Whether the player could load a page of its feed. */
enum class VideoContentStatus {
    ContentLoaded,
    LoadingContentFailed
}
