package com.app.sugarcosmetics

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import server.ShopServer

/**
 * Starts the backend stand-in on a free port with the shipped data file and points the app at it.
 */
class ShopServerRule : ExternalResource() {
    lateinit var server: ShopServer

    override fun before() {
        server = ShopServer.fromDataFile().start(0)
        System.setProperty("shop.baseUrl", server.baseUrl())
    }

    override fun after() = server.stop()

    /** Runs the main looper until the condition holds (the replies arrive on it). */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no reply in time", condition())
    }
}
