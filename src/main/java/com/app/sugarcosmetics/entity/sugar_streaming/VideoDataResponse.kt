/*
 * SugarResponse subclass whose resbody is a single UserFeed, or null.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class VideoDataResponse(
    val resbody: UserFeed? = null
) : SugarResponse()
