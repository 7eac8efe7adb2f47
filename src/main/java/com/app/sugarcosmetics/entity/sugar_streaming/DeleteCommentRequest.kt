/*
 * Request body naming the video, user and comment by string ids.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class DeleteCommentRequest(val videoId: String? = null, val userId: String? = null, val commentId: String? = null)
