/*
 * Tells ListAdapter that two rows are the same message when their ids match, and that a row needs
 * rebinding only when the messages are not equal.
 */
package com.velsalin.fireworklibrary.chat

import androidx.recyclerview.widget.DiffUtil

import com.velsalin.fireworklibrary.data.model.ChatMessage

class ChatDiffUtil : DiffUtil.ItemCallback<ChatMessage>() {
    override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage): Boolean {
        return oldItem == newItem
    }

}
