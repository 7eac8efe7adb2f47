/*
 * Holds shortVideosPlaylist, a nullable list of streaming UserFeed videos.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.entity.sugar_streaming.UserFeed

data class VideoCarouselResbody(
    val shortVideosPlaylist: ArrayList<UserFeed>? = null
)
