package com.velsalin.fireworklibrary

import android.os.Looper
import com.google.gson.JsonObject
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment
import com.velsalin.fireworklibrary.views.VideoViewFragment
import feed.FeedServer
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Starts the feed server stand-in on a free port with the shipped data file and points the video
 * library at it; state is the server's live data.
 */
class FeedServerRule : ExternalResource() {
    lateinit var server: FeedServer
    val state: JsonObject
        get() = server.state()

    override fun before() {
        server = FeedServer.fromDataFile().start(0)
        System.setProperty("fw.feedUrl", server.graphqlUrl())
    }

    override fun after() = server.stop()

    /** Lets the app run, its clock moving on too (the player's delays and videos), until the condition holds. */
    fun play(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("not in time", condition())
    }

    /** The player's video page on screen. */
    fun page(player: FireworkPlayerFragment) =
        player.childFragmentManager.fragments.filterIsInstance<VideoViewFragment>().singleOrNull { it.isResumed }
}
