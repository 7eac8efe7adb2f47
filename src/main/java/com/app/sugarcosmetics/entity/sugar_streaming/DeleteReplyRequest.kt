/*
 * Request body naming the video, user, comment and reply by string ids.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class DeleteReplyRequest(
    val videoId: String? = null,
    val userId: String? = null,
    val commentId: String? = null,
    val replyId: String? = null
)
