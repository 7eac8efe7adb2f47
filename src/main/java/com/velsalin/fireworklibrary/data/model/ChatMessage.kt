package com.velsalin.fireworklibrary.data.model

/** A live-chat message: senderType is viewer, moderator or host; reply is the message a moderator answers. */
data class ChatMessage(
    val id: String,
    val text: String?,
    val username: String?,
    val senderType: String,
    val reply: String? = null
)
