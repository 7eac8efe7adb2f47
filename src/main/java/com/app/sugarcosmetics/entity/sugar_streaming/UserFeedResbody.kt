/*
 * Holds userFeed, a nullable list of UserFeed videos.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class UserFeedResbody(
    val userFeed: ArrayList<UserFeed>? = null
)
