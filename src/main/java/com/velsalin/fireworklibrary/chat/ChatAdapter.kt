/*
 * Shows a list of ChatMessage items in a RecyclerView using three row layouts. getItemViewType
 * picks a layout resource id from each message's sender type and reply. onCreateViewHolder
 * inflates the binding for that id, and onBindViewHolder sets the message on whichever holder it
 * receives. Lists passed to submitList are compared by ChatDiffUtil, so only rows whose id or
 * contents changed are rebound.
 */
package com.velsalin.fireworklibrary.chat

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velsalin.fireworklibrary.R
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.databinding.FwHostMessageItemBinding
import com.velsalin.fireworklibrary.databinding.FwMessageItemBinding
import com.velsalin.fireworklibrary.databinding.FwModeratorReplyItemBinding

class ChatAdapter : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(ChatDiffUtil()) {

    inner class MessageViewHolder(private val binding: FwMessageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): FwMessageItemBinding = binding
    }

    inner class HostMessageViewHolder(private val binding: FwHostMessageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): FwHostMessageItemBinding = binding
    }

    inner class ModeratorMessageViewHolder(private val binding: FwModeratorReplyItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun getBinding(): FwModeratorReplyItemBinding = binding
    }

    /**
     * viewType is the layout id returned by getItemViewType; any id not matched here, including
     * fw_host_message_item, falls through to the host layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when {
            viewType == R.layout.fw_message_item -> {
                val binding = FwMessageItemBinding.inflate(inflater, parent, false)
                MessageViewHolder(binding)

            }
            viewType == R.layout.fw_moderator_reply_item -> {
                val binding = FwModeratorReplyItemBinding.inflate(inflater, parent, false)
                ModeratorMessageViewHolder(binding)
            }
            else -> {
                val binding = FwHostMessageItemBinding.inflate(inflater, parent, false)
                HostMessageViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is MessageViewHolder) {
            holder.getBinding().setMessage(item)
            // executePendingBindings applies the new message at once instead of on the next frame,
            // so a recycled row does not briefly show the previous message.
            holder.getBinding().executePendingBindings()
        } else if (holder is HostMessageViewHolder) {
            holder.getBinding().setMessage(item)
            holder.getBinding().executePendingBindings()
        } else if (holder is ModeratorMessageViewHolder) {
            holder.getBinding().setMessage(item)
            holder.getBinding().executePendingBindings()
        }

    }

    /**
     * Sender type is compared case-insensitively. For example, "Moderator" with no reply gets the
     * host layout, "moderator" with a reply gets the moderator reply layout, and an unknown type
     * such as "admin" gets the viewer layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item.senderType.lowercase() == "viewer" -> {
                R.layout.fw_message_item
            }
            item.senderType.lowercase() == "moderator" -> {
                // A moderator message without a reply uses the same row layout as a host message.
                if (item.reply == null) {
                    R.layout.fw_host_message_item
                } else {
                    R.layout.fw_moderator_reply_item
                }
            }
            item.senderType.lowercase() == "host" -> {
                R.layout.fw_host_message_item
            }
            else -> {
                R.layout.fw_message_item
            }
        }
    }
}
