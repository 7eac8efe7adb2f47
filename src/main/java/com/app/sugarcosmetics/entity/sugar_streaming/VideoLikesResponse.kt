/*
 * Its resbody is a nullable list of VideoLike, each holding only an optional customerName.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** Who likes a video. */
class VideoLikesResponse(val resbody: ArrayList<VideoLike>? = null) : SugarResponse()

data class VideoLike(val customerName: String? = null)
