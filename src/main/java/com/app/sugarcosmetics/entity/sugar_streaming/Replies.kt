/*
 * One comment or reply on a video: author, text, like and reply counts, posting time as a string,
 * and a liked flag.
 */
package com.app.sugarcosmetics.entity.sugar_streaming

data class Replies(
    val replyId: String? = null,
    val videoId: String? = null,
    val customerName: String? = null,
    val text: String? = null,
    val likesCount: Int? = null,
    val postedAt: String? = null,
    val isLiked: Boolean? = null,
    val commentId: String? = null,
    val customerId: String? = null,
    val repliesCount: Int? = null
)
