package com.app.sugarcosmetics

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import feed.FeedServer
import server.ShopServer
import java.io.File

/**
 * The README's start command: starts the backend and video feed stand-ins, then the program as
 * Android does (the manifest's Application, then its launcher activity), lets the main looper run,
 * prints the visible screen and writes a PNG of it. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val server = ShopServer.fromDataFile().start(Integer.getInteger("shop.port", 0))
        System.setProperty("shop.baseUrl", server.baseUrl())
        println("backend stand-in: ${server.baseUrl()}")
        val videos = FeedServer.fromDataFile().start(Integer.getInteger("fw.feedPort", 0))
        System.setProperty("fw.feedUrl", videos.graphqlUrl())
        println("video feed stand-in: ${videos.graphqlUrl()}")
        val activity = StartTest.launch()
        // The home feed comes from the backend: let the main looper run until its rows show.
        val feed = activity.findViewById<ViewGroup>(R.id.recyclerview_home)
        val deadline = System.currentTimeMillis() + 10_000
        while (feed.childCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        println("activity: ${activity.javaClass.name}")
        activity.supportFragmentManager.fragments.filter { it.isResumed && it.userVisibleHint }
            .forEach { println("fragment: ${it.javaClass.name}") }
        val root = activity.window.decorView
        print(root, "")
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshots/start.png").absoluteFile
        png.parentFile!!.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
        server.stop()
        videos.stop()
    }

    private fun print(view: View, indent: String) {
        if (!view.isShown || !view.getGlobalVisibleRect(android.graphics.Rect())) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id != null || text.isNotEmpty()) println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
