package com.velsalin.fireworklibrary.models

/** A live stream's status as the feed server gives it. */
enum class LiveStreamStatus {
    IDLE,
    ACTIVE,
    PAUSED,
    REPLAY,
    COMPLETED,
    EXPIRED
}
