/*
 * Tests the screens the streaming player's controls open: comments with replies, likes, saved
 * videos, all products of a video, a category grid and the personalised home. Each test signs in
 * as c1 first. Most then open a player at a feed and page, tap a control on that page, build the
 * screen from the intent it started and read its rows. The fake server's JSON state in
 * ShopServerRule is both seeded and checked, so rows seen on screen can be matched with what the
 * server holds.
 */
package com.app.sugarcosmetics.sugar_streaming

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingAllProductsActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCategoryActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingCommentsActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingLikeActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPersonalisedHomeActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingSavedVideosActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.SessionStore

/** The screens the player's actions open. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SugarStreamingExtrasTest {

    /**
     * Runs the fake shop server for each test and holds its JSON state.
     */
    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity

    @Before
    fun signIn() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
        // commit writes the customer id at once, before any screen built later reads it.
        home.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().putString("customer_id", "c1").commit()
    }

    /**
     * Builds the player on a category's feed at a start position.
     */
    private fun player(category: String = "for you", position: Int = 0) = Robolectric.buildActivity(SugarStreamingPlayerActivity::class.java,
        Intent(home, SugarStreamingPlayerActivity::class.java).putExtra("category", category).putExtra("position", position)).setup().get()

    /** Opens a feed at a video and taps the video's control; returns the screen it opens. */
    private fun fromVideo(control: Int, category: String = "for you", position: Int = 0): Intent {
        val player = player(category, position)
        // A ViewPager2 keeps its pages in a RecyclerView that is its only child.
        val pages = player.findViewById<ViewPager2>(R.id.viewPager2).getChildAt(0) as RecyclerView
        // Waits for the start page to be bound before its control is tapped.
        shop.await { pages.findViewHolderForAdapterPosition(position) != null }
        pages.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(control).performClick()
        return shadowOf(player).nextStartedActivity
    }

    /**
     * Reads the text of the given view id from each attached row; with the tall screen qualifier
     * every row is attached.
     */
    private fun rowTexts(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }

    private fun texts(list: RecyclerView) = rowTexts(list, R.id.textview_comment)

    /**
     * single throws when no video, or more than one, has the id.
     */
    private fun video(id: String): JsonObject = shop.state.getAsJsonArray("videos").map { it.asJsonObject }.single { it["videoId"].asString == id }

    private fun comment(id: String): JsonObject = shop.state.getAsJsonArray("video_comments").map { it.asJsonObject }.single { it["commentId"].asString == id }

    @Test
    fun commentsAreListedSortedAndPagedAndAReplyIsAdded() {
        val activity = Robolectric.buildActivity(SugarStreamingCommentsActivity::class.java, fromVideo(R.id.img_comment)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_comments)
        // Before sorting the list shows two comments; after sorting a different one leads, and
        // load more adds a third at the end.
        shop.await { list.childCount == 2 }
        assertEquals(listOf("Does it last all day?", "Love the matte finish"), texts(list))
        activity.findViewById<View>(R.id.textview_sort).performClick()
        shop.await { texts(list).firstOrNull() == "Which shade is the second look?" }
        activity.findViewById<View>(R.id.textview_load_more).performClick()
        shop.await { list.childCount == 3 }
        assertEquals("Love the matte finish", texts(list)[2])

        val first = list.getChildAt(0)
        first.findViewById<View>(R.id.textview_view_all_replies).performClick()
        // Each call looks the first row up anew, rather than keeping the view found now.
        val replies = { list.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view_replies) }
        shop.await { replies().childCount == 1 }
        first.findViewById<View>(R.id.textview_reply).performClick()
        // A post with the field still empty must add nothing: the final list holds only the seeded
        // reply and Thanks!.
        activity.findViewById<View>(R.id.textview_post).performClick()
        activity.findViewById<EditText>(R.id.edittext_comment).setText("Thanks!")
        activity.findViewById<View>(R.id.textview_post).performClick()
        shop.await { replies().childCount == 2 }
        assertEquals(listOf("Found it, Ruby Red", "Thanks!"), texts(replies()))
        // The reply is also stored on the server under comment m1.
        assertEquals(2, comment("m1").getAsJsonArray("replies").size())
    }

    @Test
    fun aSecondReplyDeletedBeforeTheFirstIsAnsweredLeavesTheRightReplyShown() {
        // Puts two replies by c1 itself on comment m1; JsonObject.add replaces any replies already
        // there.
        comment("m1").add("replies", JsonParser.parseString("[" + listOf("r1" to "Mine one", "r2" to "Mine two").joinToString(",") { (id, text) ->
            "{\"commentId\": \"$id\", \"videoId\": \"v1\", \"customerId\": \"c1\", \"customerName\": \"Asha Rao\", \"text\": \"$text\", \"postedAt\": \"11/11/2025 09:00:00\"}"
        } + "]"))
        val activity = Robolectric.buildActivity(SugarStreamingCommentsActivity::class.java, fromVideo(R.id.img_comment)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_comments)
        shop.await { list.childCount == 2 }
        activity.findViewById<View>(R.id.textview_sort).performClick()
        shop.await { texts(list).firstOrNull() == "Which shade is the second look?" }
        list.getChildAt(0).findViewById<View>(R.id.textview_view_all_replies).performClick()
        val replies = { list.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view_replies) }
        shop.await { replies().childCount == 2 }
        // Both delete taps land before the server answers the first, and the reply left on screen
        // must be Mine two.
        replies().getChildAt(0).findViewById<View>(R.id.textview_delete).performClick()
        replies().getChildAt(1).findViewById<View>(R.id.textview_delete).performClick()
        shop.await { replies().childCount == 1 }
        assertEquals(listOf("Mine two"), texts(replies()))
    }

    @Test
    fun theLikesListNamesWhoLikesTheVideo() {
        // The video v1 is liked by c1 and c2, and the list below shows their customer names.
        video("v1").add("likes", JsonArray().apply { add("c1"); add("c2") })
        val activity = Robolectric.buildActivity(SugarStreamingLikeActivity::class.java, fromVideo(R.id.textview_likes)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_likes)
        shop.await { list.childCount == 2 }
        assertEquals(listOf("Asha Rao", "Ravi Iyer"), rowTexts(list, android.R.id.text1))
    }

    @Test
    fun theSavedVideosGridOpensThePlayerAtTheTileTapped() {
        val player = player()
        // Tapping the saved tab of the player's menu starts the saved videos screen.
        shadowOf(player).clickMenuItem(R.id.navigation_saved)
        // The saved list is set after the tap but before that screen is built, so its first load
        // sees v2 and v3.
        shop.state.getAsJsonArray("customers")[0].asJsonObject.add("saved_videos", JsonArray().apply { add("v2"); add("v3") })
        val activity = Robolectric.buildActivity(SugarStreamingSavedVideosActivity::class.java, shadowOf(player).nextStartedActivity).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_saved_videos)
        shop.await { grid.childCount == 2 }
        assertEquals(listOf("Everyday lips", "Ruby Red in a minute"), rowTexts(grid, R.id.textview_title))
        // Tapping the second tile opens the player on the saved list at position 1.
        grid.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(true, opened.getBooleanExtra("savedVideos", false))
        assertEquals(1, opened.getIntExtra("position", 0))
    }

    @Test
    fun allProductsOfAVideoAreListed() {
        // Opened from view all on the second page, position 1, of the nails feed.
        val activity = Robolectric.buildActivity(SugarStreamingAllProductsActivity::class.java, fromVideo(R.id.textview_view_all, "nails", 1)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_all_products)
        shop.await { list.childCount == 2 }
        assertEquals(listOf("Nail Paint Coral Crush", "Top Coat Gloss"), rowTexts(list, R.id.tv_product_title))
    }

    @Test
    fun aCategorysVideosOpenThePlayerOnThatFeed() {
        val activity = Robolectric.buildActivity(SugarStreamingCategoryActivity::class.java,
            Intent(home, SugarStreamingCategoryActivity::class.java).putExtra("category", "nails")).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view_category_videos)
        shop.await { grid.childCount == 3 }
        assertEquals(listOf("Cherry nails", "Coral for summer", "Nude nails, two coats"), rowTexts(grid, R.id.textview_title))
        // The second tile opens the player on the nails feed at position 1.
        grid.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("nails", opened.getStringExtra("category"))
        assertEquals(1, opened.getIntExtra("position", 0))
    }

    @Test
    fun thePersonalisedHomeShowsTheCustomersVideos() {
        val activity = Robolectric.buildActivity(SugarStreamingPersonalisedHomeActivity::class.java).setup().get()
        val rows = activity.findViewById<RecyclerView>(R.id.recycler_view_personalised_home)
        shop.await { rows.childCount == 3 }
        // Each of the three rows shows a customer name, and a name can appear on more than one
        // row.
        assertEquals(listOf("Meera", "Asha", "Meera"), rowTexts(rows, R.id.textview_name))
    }
}
