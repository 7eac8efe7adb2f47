package com.velsalin.fireworklibrary

import android.util.Log

/** The live stream the viewer entered: its channel, kept for the stream's chat and events. */
object FireworkLiveStream {

    class Details {
        var channelId: String? = null
            private set

        fun setChannelId(id: String) {
            channelId = id
        }
    }

    private val details = Details()

    fun getDetails(): Details = details

    /** The stream plays in the page already shown; entering it is logged. */
    fun open() {
        FwSDK.logEvent("livestream:enter", "embed_player", org.json.JSONObject().put("channel_id", details.channelId))
    }
}
