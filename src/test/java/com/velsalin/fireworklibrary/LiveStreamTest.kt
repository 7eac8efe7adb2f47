/*
 * Tests live streams in the video library's player. Each test appends a stream entry to the feed
 * server's videos, launches the app, taps the fifth item of the home video row and waits until the
 * player's resumed page shows that stream. Chat runs through one lazily started ChatServer held in
 * the companion object, and a separate Phoenix socket acts as another viewer on the same channel.
 * feed.play moves the main looper's clock forward, which is what lets chat messages, status
 * lookups and playback reach the page.
 */
package com.velsalin.fireworklibrary

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chat.ChatServer
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.google.gson.JsonParser
import com.velsalin.fireworklibrary.models.LiveStreamStatus
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.phoenixframework.Socket
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class LiveStreamTest {

    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val feed = FeedServerRule()

    companion object {
        /** One chat server for the run: the library keeps one chat connection per process. */
        val chat: ChatServer by lazy { ChatServer().start(0).also { System.setProperty("fw.chatUrl", it.url()) } }
    }

    /**
     * Puts a live stream after the feed's videos and opens the player at it, the stream's status
     * by then the given one (listed as listedStatus) and its playback URL the given JSON value.
     */
    private fun openLiveStream(chatEnabled: Boolean, status: String = "ACTIVE", playbackUrl: String = "\"/files/video.mp4\"",
                               id: String = "ls1", listedStatus: String = "ACTIVE"): VideoViewFragment {
        // Touching chat here starts the server and sets its URL before the app launches, including
        // in tests that use no chat.
        chat
        feed.state.getAsJsonArray("videos").add(JsonParser.parseString("""{"id": "$id", "status": "$listedStatus",
            "playbackUrl": $playbackUrl, "chatEnabled": $chatEnabled, "channelId": "sugar", "playlists": ["lips"],
            "trailer": {"caption": "Live: party looks", "thumbnailUrl": "/files/thumbnail.png", "products": [],
              "videoFiles": [{"fileUrl": "/files/video.mp4", "width": 16, "height": 16, "format": "mp4", "hasWatermark": false}]}}"""))
        val home = StartTest.launch()
        shop.await { home.findViewById<View>(R.id.fireWorks) != null }
        // The row list is the first child of the fireWorks container.
        val row = (home.findViewById<ViewGroup>(R.id.fireWorks)).getChildAt(0) as RecyclerView
        // Five items are the shipped videos plus this stream, which sits last at index 4.
        shop.await { row.isShown && row.adapter?.itemCount == 5 }
        feed.state.getAsJsonArray("videos")[4].asJsonObject.addProperty("status", status)
        row.scrollToPosition(4)
        // The holder stays null until position 4 is laid out after the scroll.
        shop.await { row.findViewHolderForAdapterPosition(4) != null }
        row.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        // The row starts the player so that the intent is recorded on the application's shadow,
        // not on an activity's.
        val player = Robolectric.buildActivity(PlaybackActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<FireworkPlayerFragment>().single()
        feed.play { feed.page(player)?.video?.id == id }
        return feed.page(player)!!
    }

    private fun messages(page: VideoViewFragment): List<String> {
        val list = page.requireView().findViewById<RecyclerView>(R.id.chat_list)
        // Reads only the attached child rows of chat_list.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.chat_text).text.toString() }
    }

    @Test
    fun aMessageSentAndOneFromAnotherViewerAppearInTheLiveStreamsChat() {
        val page = openLiveStream(chatEnabled = true)
        val input = page.requireView().findViewById<EditText>(R.id.chat_input)
        feed.play { input.isShown }
        input.setText("Love this shade")
        page.requireView().findViewById<View>(R.id.chat_send).performClick()
        feed.play { messages(page) == listOf("Love this shade") }
        // Sending also clears the input.
        assertTrue(input.text.isEmpty())

        val other = Socket(chat.url())
        other.connect()
        // The channel topic is "live_stream:" plus the stream's id, here "ls1".
        val channel = other.channel("live_stream:ls1", mapOf("username" to "another_viewer"))
        // The push has to wait for the join's "ok" reply, or the message would go out before the
        // channel is joined.
        channel.join().receive("ok") { channel.push("new_msg", mapOf("text" to "Is it long-lasting?", "username" to "another_viewer")) }
        try {
            feed.play { messages(page) == listOf("Love this shade", "Is it long-lasting?") }
        } finally {
            // Disconnecting in finally keeps the second socket from outliving a failed wait.
            other.disconnect()
        }
    }

    @Test
    fun aReplayShowsTheMessagesOfItsChat() {
        val other = Socket(chat.url())
        other.connect()
        val sent = java.util.concurrent.CountDownLatch(1)
        val channel = other.channel("live_stream:replay1", mapOf("username" to "another_viewer"))
        // The latch is released only when the server answers "ok" to the push, so the message is
        // stored before the replay opens.
        channel.join().receive("ok") { channel.push("new_msg", mapOf("text" to "Is it long-lasting?")).receive("ok") { sent.countDown() } }
        try {
            assertTrue(sent.await(10, java.util.concurrent.TimeUnit.SECONDS))
        } finally {
            other.disconnect()
        }
        // Listed and current status are both REPLAY, and the id matches the channel that was just
        // written to.
        val page = openLiveStream(chatEnabled = true, status = "REPLAY", id = "replay1", listedStatus = "REPLAY")
        // The page shows only the message sent before it opened, so it is fetched as chat history.
        feed.play { messages(page) == listOf("Is it long-lasting?") }
    }

    @Test
    fun theStreamsStateIsAskedOfTheFeedServerAndAStreamWithItsChatOffShowsNoChat() {
        val page = openLiveStream(chatEnabled = false, status = "PAUSED")
        // The stream was listed ACTIVE, so seeing PAUSED proves the page asked the feed server.
        feed.play { page.video.stream?.status == LiveStreamStatus.PAUSED }
        // Runs the visibility changes posted after the status update before checking them.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.requireView().findViewById<View>(R.id.chat_input).isShown)
        assertFalse(page.requireView().findViewById<View>(R.id.chat_list).isShown)
    }

    @Test
    fun aLiveStreamWithNoPlaybackUrlPlaysItsTrailersVideo() {
        val page = openLiveStream(chatEnabled = false, playbackUrl = "null")
        // A JSON null playback URL makes the player fall back to the trailer's "/files/video.mp4".
        assertTrue(page.playerView!!.player!!.currentMediaItem!!.playbackProperties!!.uri.toString().endsWith("/files/video.mp4"))
    }
}
