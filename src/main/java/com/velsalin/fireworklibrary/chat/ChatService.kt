package com.velsalin.fireworklibrary.chat

import org.phoenixframework.Channel
import org.phoenixframework.Socket

class ChatService(private val chatSocketUrl: String) {

    private var socket: Socket? = null

    /**
     * Returns null when there is no socket or it is not connected.
     */
    fun publish(streamId: String, userName: String): Channel? {
        if(socket?.isConnected == true) return socket?.channel(
            "live_stream:${streamId}",
            mapOf("username" to userName))
        return null
    }

    /**
     * Any existing socket is disconnected and dropped before a new one is built, so only one is held.
     */
    fun connectToSocket() {
        socket?.let {
            it.disconnect()
            socket = null
        }
        socket = Socket("$chatSocketUrl?guest_id=test_viewer").apply {
            onOpen {}
            // On failure the socket is disconnected
            onError { _, _ ->
                disconnect()
            }
            onClose {}
        }
        socket?.connect()
    }
}
