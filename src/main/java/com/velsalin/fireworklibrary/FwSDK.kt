package com.velsalin.fireworklibrary

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.Player
import com.velsalin.fireworklibrary.models.NowPlayingDataModel
import com.velsalin.fireworklibrary.models.VideoContentStatus
import com.velsalin.fireworklibrary.models.Video
import okhttp3.OkHttpClient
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

    private const val TAG = "FwSDK"
    private var appUid: String? = null
    private val embedInstances = HashMap<Int, EmbedInstance>()
    internal var httpClient: OkHttpClient? = null
        private set
    val nowPlayingDataModel = NowPlayingDataModel()

    /** Sets the library up for the host app; feeds load only after this. */
    fun initialize(context: Context) {
        appUid = context.packageName
        httpClient = OkHttpClient()
    }

    /** The feed server's GraphQL address: the setting fw.feedUrl, this machine by default. */
    internal fun feedUrl(): String = System.getProperty("fw.feedUrl", "http://127.0.0.1:8081/graphql")

    /** The live chat's websocket address: the setting fw.chatUrl, this machine by default. */
    internal fun chatUrl(): String = System.getProperty("fw.chatUrl", "ws://127.0.0.1:8082/socket/websocket")

    /** The fragment tag of the library's dialog showing a URL. */
    fun getTag(url: String): String = "fw_web:$url"

    fun getOauthAppUid(): String? = appUid

    fun createEmbedInstance(feedId: Int, parentFeedId: Int?): EmbedInstance =
        EmbedInstance(feedId, parentFeedId).also { embedInstances[feedId] = it }

    fun getEmbedInstance(feedId: Int): EmbedInstance? = embedInstances[feedId]

    fun endSession(feedId: Int) {
        embedInstances.remove(feedId)
    }

    fun getFeedParams(feedId: Int): JSONObject =
        JSONObject().put("feed_id", feedId).put("context", embedInstances[feedId]?.getTrackingContext())

    fun logEvent(name: String) {
        Log.i(TAG, name)
    }

    fun logEvent(name: String, appContextType: String, params: JSONObject) {
        Log.i(TAG, "$name $appContextType $params")
    }

    fun logEventWithObject(name: String, embedInstance: EmbedInstance?, payload: JSONObject) = trackEvent(name, embedInstance, payload)

    fun trackEvent(event: String, embedInstance: EmbedInstance?, payload: JSONObject) {
        Log.i(TAG, "$event ${embedInstance?.feedId} $payload")
    }

    fun updateContentStatus(status: VideoContentStatus, count: String) {
        Log.i(TAG, "$status $count")
    }

    /** Tells the host app's listener about the video: its id, caption and whether it has a call to action. */
    internal fun videoEvent(eventName: String, video: Video) {
        videoEventListener?.onEvent(eventName, JSONObject().put("video_id", video.id).put("caption", video.caption)
            .put("has_cta", video.ctaType != null))
    }

    /** The player plays portrait; 1 would ask for landscape. */
    fun getScreenOrientation(): Int = 0

    /** No video ad is configured. */
    fun getVideoAd(): Video? = null

    /** The call to action shows over the video, not below it. */
    fun isCtaBelowVideo(): Boolean = false

    fun getPlayerController(): PlayerController = PlayerController

    /** Pauses the video of the page shown in the player. */
    object PlayerController {
        internal var current: Player? = null

        fun pause() {
            current?.pause()
        }

        fun seekTo(position: Int) {
            current?.seekTo(position.toLong())
        }
    }
}
