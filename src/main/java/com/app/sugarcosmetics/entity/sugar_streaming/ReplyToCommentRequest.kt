package com.app.sugarcosmetics.entity.sugar_streaming

/** A reply to commentId, or with none a new comment on the video. */
data class ReplyToCommentRequest(val videoId: String? = null, val commentId: String? = null, val userId: String? = null, val text: String? = null)
