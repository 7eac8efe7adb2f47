/*
 * Builds the requested ViewModel by reflection through its constructor that takes one
 * ChatRepository; a class without that constructor makes getConstructor throw
 * NoSuchMethodException.
 */
package com.velsalin.fireworklibrary.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.velsalin.fireworklibrary.chat.data.ChatRepository

class ChatViewModelFactory(
    private val chatRepository: ChatRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.getConstructor(ChatRepository::class.java).newInstance(chatRepository)
    }
}
