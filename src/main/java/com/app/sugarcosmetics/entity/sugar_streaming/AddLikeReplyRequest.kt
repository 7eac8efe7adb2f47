/*
 * Request body naming a video, reply, comment and user by string ids.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class AddLikeReplyRequest(
    val videoId: String? = null,
    val replyId: String? = null,
    val commentId: String? = null,
    val userId: String? = null
)
