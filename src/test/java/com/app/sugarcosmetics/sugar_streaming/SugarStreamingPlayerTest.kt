/*
 * Tests the streaming player, SugarStreamingPlayerActivity, against the fake shop server. It
 * checks how the player is opened from a product's video carousel, a category feed or a reel link,
 * what a page shows, and how the feed loads more pages. It also checks how like, save, add to cart
 * and view all reach the server, the bag badge or analytics. start builds the player from an
 * intent and waits for its first items, and page waits for a position to be current and bound.
 * awaitLoaded runs the main looper and real time until ExoPlayer reports the video ready or ended.
 */
package com.app.sugarcosmetics.sugar_streaming

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.streaming.adapter.PlayerFeedAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonObject
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import prefs.SessionStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SugarStreamingPlayerTest {

    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity

    @Before
    fun signIn() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
        home.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().putString("customer_id", "c1").commit()
    }

    /** Starts the player as the intent asks and waits for its first pages. */
    private fun start(intent: Intent): SugarStreamingPlayerActivity {
        val activity = Robolectric.buildActivity(SugarStreamingPlayerActivity::class.java, intent).setup().get()
        // The adapter may not be set yet, so a missing one counts as no items.
        shop.await { (pager(activity).adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    /** A category's feed, as the category screens open it. */
    private fun feed(category: String, position: Int = 0) = start(
        Intent(home, SugarStreamingPlayerActivity::class.java).putExtra("category", category).putExtra("position", position))

    private fun pager(activity: SugarStreamingPlayerActivity) = activity.findViewById<ViewPager2>(R.id.viewPager2)

    /**
     * Reads the video ids from the adapter, so it also counts items that are not laid out.
     */
    private fun feedIds(activity: SugarStreamingPlayerActivity) =
        (pager(activity).adapter as PlayerFeedAdapter).let { adapter -> (0 until adapter.itemCount).map { adapter.getItem(it).videoId } }

    /** The page shown at position, once it is laid out. */
    private fun page(activity: SugarStreamingPlayerActivity, position: Int): View {
        val list = pager(activity).getChildAt(0) as RecyclerView
        // Both must hold: the pager is on that position and its holder is bound.
        shop.await { pager(activity).currentItem == position && list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Fails when no player is attached to the page's view.
     */
    private fun player(page: View) = page.findViewById<StyledPlayerView>(R.id.playerView).player!!

    /** Lets the app and its players run, the clock moving on, until the page's video is loaded. */
    private fun awaitLoaded(page: View) {
        // Gives up after ten seconds of wall time and leaves the assert below to fail.
        val deadline = System.currentTimeMillis() + 10_000
        while (player(page).playbackState !in listOf(Player.STATE_READY, Player.STATE_ENDED) && System.currentTimeMillis() < deadline) {
            // The looper clock moves 50 ms per turn, while the short real sleep leaves time for
            // the player's own threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("video not loaded", player(page).playbackState in listOf(Player.STATE_READY, Player.STATE_ENDED))
    }

    private fun video(id: String) = shop.state.getAsJsonArray("videos").map { it.asJsonObject }.single { it["videoId"].asString == id }

    /**
     * A video without a views field counts as 0.
     */
    private fun views(id: String) = video(id)["views"]?.asInt ?: 0

    private fun customer(): JsonObject = shop.state.getAsJsonArray("customers")[0].asJsonObject

    /**
     * Reads the custom toast's message view; gives null if no toast was shown or it has no such
     * view.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.textview_msg)?.text?.toString()

    @Test
    fun aVideoOfTheProductsCarouselOpensThePlayerAtThatVideo() {
        // The product link opens the product screen, whose carousel holds the videos.
        Navigator.openUrl(home, "https://shop.example/products/matte-lipstick", null)
        val product = Robolectric.buildActivity(ProductScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val carousel = product.findViewById<RecyclerView>(R.id.recycler_view_video_carousel)
        shop.await { carousel.findViewHolderForAdapterPosition(2) != null }
        carousel.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        val activity = start(shadowOf(product).nextStartedActivity)
        // The player opens on all the carousel's videos, at the one tapped.
        assertEquals(listOf("v1", "v2", "v3"), feedIds(activity))
        val page = page(activity, 2)
        assertEquals("Ruby Red in a minute", text(page, R.id.textview_title))
        // The like control is hidden on a feed opened from the carousel.
        assertEquals(View.GONE, page.findViewById<View>(R.id.img_like).visibility)
        awaitLoaded(page)
        assertTrue(player(page).playWhenReady)
    }

    @Test
    fun theFeedOpensWithItsFirstPageShownAndPlaying() {
        val activity = feed("nails")
        val page = page(activity, 0)
        assertEquals("Nila", text(page, R.id.textview_name))
        assertEquals("Cherry nails", text(page, R.id.textview_title))
        assertEquals("#nails", text(page, R.id.textview_hashtags))
        assertEquals("0", text(page, R.id.textview_likes))
        awaitLoaded(page)
        assertTrue(player(page).playWhenReady)
        // Showing the page counts one view of v4 on the server.
        shop.await { views("v4") == 1 }
    }

    @Test
    fun swipingToTheLastPagesLoadsMoreWithoutRepeatsAndCountsViewsOfTheVideosShown() {
        val activity = feed("nails")
        assertEquals(listOf("v4", "v5", "v6"), feedIds(activity))
        page(activity, 0)
        pager(activity).setCurrentItem(1, false)
        page(activity, 1)
        pager(activity).setCurrentItem(2, false)
        // Reaching page 2 loads the next page, growing the feed from three to five.
        shop.await { feedIds(activity).size == 5 }
        pager(activity).setCurrentItem(3, false)
        page(activity, 3)
        // the last page: the next page, empty, is asked for while the server waits
        synchronized(shop.server) {
            pager(activity).setCurrentItem(4, false)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
        }
        // Once the empty page arrives the bar hides and the feed is unchanged.
        shop.await { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(listOf("v4", "v5", "v6", "v7", "v8"), feedIds(activity))
        // a page's views go to its own video only, whatever page its holder showed before
        shop.await { views("v8") > 0 }
        // Each of these videos, shown once, has exactly one view.
        assertEquals(listOf(1, 1, 1), listOf("v4", "v5", "v7").map { views(it) })
    }

    @Test
    fun likeAndSaveChangeTheServer() {
        val page = page(feed("nails"), 0)
        page.findViewById<View>(R.id.img_like).performClick()
        shop.await { toast() == "you like this video" }
        assertEquals("1", text(page, R.id.textview_likes))
        // The server's likes for v4 hold only c1.
        assertEquals("c1", video("v4")["likes"].asJsonArray.single().asString)

        page.findViewById<View>(R.id.img_view_save_video).performClick()
        // Saving adds v4 to the customer's saved videos on the server.
        shop.await { customer()["saved_videos"]?.asJsonArray?.map { it.asString } == listOf("v4") }
    }

    @Test
    fun addToCartFromAVideoUpdatesTheBadge() {
        val activity = feed("nails")
        val products = page(activity, 0).findViewById<RecyclerView>(R.id.recycler_view_products)
        shop.await { products.childCount == 1 }
        val button = products.getChildAt(0).findViewById<TextView>(R.id.tv_product_main)
        assertEquals("Add to cart", button.text.toString())
        button.performClick()
        val badge = activity.findViewById<TextView>(R.id.bag_badge)
        // The badge shows once the cart holds one item.
        shop.await { badge.visibility == View.VISIBLE && badge.text.toString() == "1" }
    }

    @Test
    fun viewAllReportsEveryProductOfTheVideo() {
        // Opens the second page of the nails feed, which has two products.
        val page = page(feed("nails", 1), 1)
        page.findViewById<View>(R.id.textview_view_all).performClick()
        // The newest view_all_products event carries every product title, each followed by a
        // space, a comma and a space.
        val event = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.last { it.first == "view_all_products" }
        assertEquals("Nail Paint Coral Crush , Top Coat Gloss , ", event.second!!.getString("product_title"))
    }

    @Test
    fun aVideoLinkOpensThatVideo() {
        Navigator.openUrl(home, "https://shop.example/reels/v6", null)
        // A reel link opens the player with that video as its first page.
        val page = page(start(shadowOf(home).nextStartedActivity), 0)
        assertEquals("Nude nails, two coats", text(page, R.id.textview_title))
    }
}
