/*
 * Retries the channel join on the main-thread handler until the chat service hands back a channel,
 * and queues every push made before the join is acknowledged. On the join's "ok" it sends the
 * queued pushes in order. Every channel callback is posted to the main handler, so all LiveData is
 * set on the main thread and the pending queue is touched from one thread. Replay works in two
 * steps: loadReplayMessages fills parallel lists of messages and times, and updateCurrentTime
 * filters them by the playing time. release stops both retries and callbacks.
 */
package com.velsalin.fireworklibrary.chat.data

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velsalin.fireworklibrary.chat.ChatService
import com.velsalin.fireworklibrary.data.model.ChatMessage
import com.velsalin.fireworklibrary.livestream.data.model.Livestream
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.phoenixframework.Channel
import org.phoenixframework.Message

/**
 * A live stream's chat on its Phoenix channel live_stream:<id>: joins it once the socket is
 * connected, lists the messages the channel relays ("new_msg"), sends messages and username
 * changes, and loads the channel's past messages for a replay. Channel callbacks arrive on the
 * socket's thread and are handed to the main thread.
 */
class ChatRepository(private val chatService: ChatService, private val streamId: String) {

    class PinnedMessage(val text: String?)

    /**
     * release clears this handler's queue, which also drops a scheduled join retry and any
     * callback not yet run.
     */
    private val main = Handler(Looper.getMainLooper())
    private var channel: Channel? = null
    /**
     * Set once by release so that a join already running does not schedule another retry.
     */
    private var released = false
    /**
     * Event, payload and optional reply callback of each push asked for before the channel is
     * joined, kept in call order.
     */
    private val pending = ArrayList<Triple<String, Map<String, Any?>, ((Message, Boolean) -> Unit)?>>()

    private val _username = MutableLiveData(DEFAULT_USERNAME)
    val username: LiveData<String> = _username
    private val _usernameUpdateResult = MutableLiveData<String?>()
    val usernameUpdateResult: LiveData<String?> = _usernameUpdateResult

    private val liveMessages = MutableLiveData<List<ChatMessage>>(emptyList())
    private val replayMessages = MutableLiveData<List<ChatMessage>>(emptyList())
    /**
     * replay and replayTimes are parallel: replayTimes[i] is the stream time in seconds of
     * replay[i].
     */
    private var replay: List<ChatMessage> = emptyList()
    private var replayTimes: List<Int> = emptyList()
    /**
     * Kept so the replay list can be filtered as soon as the past messages arrive.
     */
    private var currentTime = 0

    private val entityFlow = MutableSharedFlow<Livestream.Entity>(extraBufferCapacity = 16)
    private val entityRemovalFlow = MutableSharedFlow<Livestream.Entity>(extraBufferCapacity = 16)
    private val highlightEntity = MutableLiveData<Livestream.Entity?>()
    private val highlightEntityUpdates = MutableLiveData<Livestream.Entity?>()
    private val pinnedMessage = MutableLiveData<PinnedMessage?>()
    private val replayUrl = MutableLiveData<String?>()
    private val viewerCount = MutableLiveData<Int?>()
    private val heartCount = MutableLiveData<Int?>()
    private val status = MutableLiveData<LiveStreamStatus?>()

    init {
        join()
    }

    /** Joins the channel as soon as the socket is connected (checked every JOIN_RETRY_MS). */
    private fun join() {
        if (released) return
        // A null result means the channel cannot be joined yet, so the join is tried again after
        // JOIN_RETRY_MS (100 ms). The current username goes with the join.
        val joined = chatService.publish(streamId, _username.value.orEmpty())
        if (joined == null) {
            main.postDelayed({ join() }, JOIN_RETRY_MS)
            return
        }
        channel = joined
        // The handler is registered before joining so that no relayed message is missed.
        joined.on("new_msg") { message -> main.post { onNewMessage(message.payload) } }
        joined.join(TIMEOUT_MS).receive("ok") {
            // The flush runs on the main thread with the other pushes. By then the channel counts
            // as joined, so each queued push is sent instead of being queued again.
            main.post { pending.forEach { (event, payload, onReply) -> push(event, payload, onReply) }.also { pending.clear() } }
        }
    }

    private fun onNewMessage(payload: Map<String, Any?>) {
        // A new list is set each time instead of changing the old one, so observers see a fresh
        // value.
        liveMessages.value = liveMessages.value.orEmpty() + payload.toMessage()
    }

    private fun push(event: String, payload: Map<String, Any?>, onReply: ((Message, Boolean) -> Unit)? = null) {
        val joined = channel
        // No channel yet, or not joined yet: the push waits in pending until the join's ok.
        if (joined == null || !joined.isJoined) {
            pending.add(Triple(event, payload, onReply))
            return
        }
        // The channel payload takes only non-null values, so null entries are dropped; for example
        // {text: "hi", reply: null} is sent as {text: "hi"}.
        val push = joined.push(event, payload.filterValues { it != null }.mapValues { it.value!! }, TIMEOUT_MS)
        if (onReply != null) {
            // ok calls back with true and error with false, both on the main thread; a timed-out
            // push calls neither.
            push.receive("ok") { main.post { onReply(it, true) } }
            push.receive("error") { main.post { onReply(it, false) } }
        }
    }

    fun sendMessage(params: Map<String, Any?>) {
        // The right-hand pair wins in a map sum, so the current username replaces any username in
        // params.
        push("new_msg", params + ("username" to _username.value))
    }

    /** A blank result means the new name was taken; otherwise it tells why not. */
    fun updateUsername(params: Map<String, String?>) {
        val name = params["username"]
        // A null or blank name is turned down here with "Enter a name" and nothing is pushed.
        if (name.isNullOrBlank()) {
            _usernameUpdateResult.value = "Enter a name"
            return
        }
        // The name is kept only after the server's ok. On error the reply's reason is shown, and a
        // missing reason shows as the text "null".
        push("update_username", params) { reply, ok ->
            if (ok) _username.value = name
            _usernameUpdateResult.value = if (ok) null else reply.payload["reason"].toString()
        }
    }

    /** Sends a Phoenix event (message's event, with its payload fields) on the stream's channel. */
    fun send(message: Map<String, String?>) {
        // A message with no event key sends nothing. Otherwise the frame keys are stripped; for
        // example {event: "like", topic: "t", count: "1"} pushes "like" with {count: "1"}.
        push(message["event"] ?: return, message.filterKeys { it !in FRAME_KEYS })
    }

    fun disconnect() {
        // With channel null, later pushes are kept in pending.
        channel?.leave(TIMEOUT_MS)
        channel = null
    }

    fun release() {
        // The flag is set first so a join that is running does not post a new retry after the
        // handler is cleared.
        released = true
        main.removeCallbacksAndMessages(null)
        disconnect()
    }

    /** The replay shows the messages sent up to the playing time. */
    fun setCurrentTime(seconds: Int) {
        // Only stores the time; loadReplayMessages applies it when the past messages arrive.
        currentTime = seconds
    }

    fun updateCurrentTime(seconds: Int) {
        // Keeps the messages sent at or before seconds; with times [5, 12, 30] and seconds 12, the
        // first two are kept.
        replayMessages.value = replay.filterIndexed { i, _ -> replayTimes[i] <= seconds }
    }

    fun getLiveMessages(scope: CoroutineScope): LiveData<List<ChatMessage>> = liveMessages

    /** Asks the channel for its past messages, each with its time in the stream. */
    fun loadReplayMessages(scope: CoroutineScope) {
        push("replay", emptyMap()) { reply, ok ->
            if (ok) {
                @Suppress("UNCHECKED_CAST")
                val list = reply.payload["messages"] as? List<Map<String, Any?>>
                replay = list.orEmpty().map { it.toMessage() }
                // A missing or non-numeric time counts as 0, so that message shows from the start.
                // Both lists come from the same list, so their indices line up.
                replayTimes = list.orEmpty().map { (it["time"] as? Number)?.toInt() ?: 0 }
                updateCurrentTime(currentTime)
            }
        }
    }

    fun getReplayMessages(scope: CoroutineScope): LiveData<List<ChatMessage>> = replayMessages

    fun getEntityFlow(): Flow<Livestream.Entity> = entityFlow
    fun getEntityRemovalFlow(): Flow<Livestream.Entity> = entityRemovalFlow
    fun getHighlightEntityLiveData(): LiveData<Livestream.Entity?> = highlightEntity
    fun getHighlightEntityUpdates(): LiveData<Livestream.Entity?> = highlightEntityUpdates
    fun getPinnedMessageLiveData(): LiveData<PinnedMessage?> = pinnedMessage
    fun getReplayUrlLiveData(): LiveData<String?> = replayUrl
    fun getViewerCountLiveData(): LiveData<Int?> = viewerCount
    fun getHeartCountLiveData(): LiveData<Int?> = heartCount
    fun getStatusLiveData(): LiveData<LiveStreamStatus?> = status

    /**
     * The id is turned into a string, so a missing id gives "null"; a missing sender type becomes
     * viewer.
     */
    private fun Map<String, Any?>.toMessage() = ChatMessage(
        get("id").toString(), get("text") as? String, get("username") as? String,
        (get("sender_type") as? String) ?: "viewer", get("reply") as? String
    )

    private companion object {
        const val DEFAULT_USERNAME = "test_viewer"
        const val JOIN_RETRY_MS = 100L
        const val TIMEOUT_MS = 10_000L
        val FRAME_KEYS = setOf("event", "topic", "ref", "payload")
    }
}
