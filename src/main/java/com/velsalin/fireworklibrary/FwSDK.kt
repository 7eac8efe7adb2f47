package com.velsalin.fireworklibrary

import org.json.JSONException
import org.json.JSONObject

/**
 * The video library's entry point.
 */
object FwSDK {

    /** Told of each event of the playing video (start, quartiles, completion, CTA clicks). */
    var videoEventListener: VideoEventListener? = null

    fun interface VideoEventListener {
        @Throws(JSONException::class)
        fun onEvent(eventName: String, data: JSONObject)
    }
}
