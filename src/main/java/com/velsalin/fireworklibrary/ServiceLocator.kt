/*
 * Holds one shared chat service that is created and connected only when it is first requested.
 */
package com.velsalin.fireworklibrary

import com.velsalin.fireworklibrary.chat.ChatService

internal object ServiceLocator {
    private var chatService: ChatService? = null

    fun getChatService(host: String = "wss://api.chat-service.example/socket/websocket"): ChatService {
        return synchronized(this) {
            // Once the service exists, later calls return that same instance and ignore host.
            // connectToSocket runs only on creation, inside the lock.
            chatService ?: ChatService(host)
                .also {
                    chatService = it
                    it.connectToSocket()
                }
        }
    }
}
