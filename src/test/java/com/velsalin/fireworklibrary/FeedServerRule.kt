package com.velsalin.fireworklibrary

import com.google.gson.JsonObject
import feed.FeedServer
import org.junit.rules.ExternalResource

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
}
