package com.velsalin.fireworklibrary.chat

import c20.b_2
import c20.j_2

class ChatService(private val chatSocketUrl: String) {

    private var socket: j_2? = null

    /**
     * Returns null when there is no socket or m() does not report true.
     */
    fun publish(streamId: String, userName: String): b_2? {
        if(socket?.m() == true) return socket?.d(
            "live_stream:${streamId}",
            mapOf("username" to userName))
        return null
    }

    /**
     * Any existing socket gets g() and is dropped before a new one is built, so only one is held.
     */
    fun connectToSocket() {
        socket?.let {
            it.g()
            socket = null
        }
        socket = j_2("$chatSocketUrl?guest_id=test_viewer").apply {
            x {}
            // On failure the socket is disconnected
            w { _, _ ->
                g()
            }
            r {}
        }
        socket?.e()
    }
}
