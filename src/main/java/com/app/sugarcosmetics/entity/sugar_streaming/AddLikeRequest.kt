package com.app.sugarcosmetics.entity.sugar_streaming

/** Likes a comment (or takes the like back). */
data class AddLikeRequest(val videoId: String? = null, val commentId: String? = null, val userId: String? = null)
