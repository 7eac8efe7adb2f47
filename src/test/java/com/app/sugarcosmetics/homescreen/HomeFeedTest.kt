/*
 * Drives the home screen against the data held by ShopServerRule and checks what the feed shows
 * and what taps on it start. launchFeed starts the app and waits until the home list shows the
 * bestseller heading, so each test that uses it begins on a loaded feed. views walks the view tree
 * and texts collects the text of shown TextViews, which is how rows and items are matched by
 * title. Tests change the server's JSON through shop.state before a refresh, set a remote-config
 * file through a system property, sign in between launches, and drive the countdown adapter
 * directly on Robolectric's paused main looper.
 */
package com.app.sugarcosmetics.homescreen

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart.adapter.HomeLayoutFourAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class HomeFeedTest {

    @get:Rule
    val shop = ShopServerRule()

    /**
     * Depth-first list of a view and all its descendants, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only views whose isShown is true count, so text in a GONE view or inside a hidden parent
     * never matches.
     */
    private fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * The RecyclerView is looked up by id on each call rather than kept, so a list rebound after a
     * refresh is still found.
     */
    private fun row(activity: AppCompatActivity, id: Int) = activity.findViewById<RecyclerView>(id)

    private fun launchFeed(): AppCompatActivity {
        val activity = StartTest.launch()
        // The feed is taken as loaded once the bestseller heading is among the shown texts; the
        // server's sections arrive asynchronously, so asserting earlier could see an empty list.
        shop.await { texts(activity.findViewById(R.id.recyclerview_home)).contains("BESTSELLERS") }
        return activity
    }

    /**
     * Picks the direct child of the list whose shown text includes title; first throws
     * NoSuchElementException when no item has it.
     */
    private fun itemTitled(activity: AppCompatActivity, list: Int, title: String) =
        views(row(activity, list)).first { it.parent == row(activity, list) && texts(it).contains(title) }

    @Test
    fun homeTabShowsTheServersSectionsByLayoutType() {
        val feed = texts(launchFeed().findViewById(R.id.recyclerview_home))
        // Layout 1 and 3 list products with their stock, 4 a countdown banner, 6 the category tiles.
        assertTrue(feed.containsAll(listOf("HOT DEALS", "Matte Lipstick", "Kohl Kajal", "JUST-IN", "Liquid Lipstick", "Add to cart")))
        assertTrue(feed.containsAll(listOf("Glow Highlighter", "Notify me", "Flat 20% off", "SHOP BY CATEGORY", "Lips", "Eyes")))
        // The slider's title is off, and a guest has viewed nothing.
        assertFalse(feed.contains("Slider") || feed.contains("RECENTLY VIEWED"))
    }

    @Test
    fun refreshingTheFeedRenewsTheLiveRowsAndEnds() {
        val activity = launchFeed()
        // home is the server's array of feed sections; edits to it show only after the app fetches
        // again.
        val home = shop.state.getAsJsonArray("home")
        // The second section's content becomes a single product id, which the test later expects
        // to show in the layout-one list in place of the products it had.
        home[1].asJsonObject.add("contentData", JsonParser.parseString("""[{"productId": "103"}]"""))
        // Turns on the first section's title flag, which was off at launch, so the refresh must
        // render the new flag.
        home[0].asJsonObject.addProperty("isTitleEnabled", 1)
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_home)
        // The spinner is switched on as a pull gesture would, so the test can check that the
        // refresh turns it off.
        refresh.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in the private field mListener with no public
        // getter; reading it by reflection lets the test call onRefresh directly. A rename of that
        // field in the library would break this line.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Glow Highlighter appearing in the layout-one list shows the edited section was fetched
        // and rebound.
        shop.await { texts(row(activity, R.id.recyclerview_layout_one)).contains("Glow Highlighter") }
        assertFalse(texts(row(activity, R.id.recyclerview_layout_one)).contains("Kohl Kajal"))
        // The live slider shows its own title flag, and the refresh ends with the live data.
        assertTrue(activity.findViewById<View>(R.id.textview_layout_two).isShown)
        assertFalse(refresh.isRefreshing)
    }

    @Test
    fun clickingAnItemOpensItsLink() {
        val activity = launchFeed()
        // A product item's click must start the product screen with the product's handle as the
        // "handle" extra.
        itemTitled(activity, R.id.recyclerview_layout_one, "Matte Lipstick").performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ProductScreenActivity::class.java.name, opened.component!!.className)
        assertEquals("matte-lipstick", opened.getStringExtra("handle"))
        // The first tile of the category row must start the collection screen with that category's
        // handle.
        activity.findViewById<ViewGroup>(R.id.recyclerview_layout_six).getChildAt(0).performClick()
        val collection = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivityV2::class.java.name, collection.component!!.className)
        assertEquals("lips", collection.getStringExtra("handle"))
    }

    @Test
    fun remoteConfigCapsTheBestsellers() {
        // A temporary properties file sets home_page_bestseller to 2; its path is passed through
        // the remoteconfig.file system property, and the test relies on the launch reading it.
        val settings = File.createTempFile("remote-config", ".properties").apply { writeText("home_page_bestseller=2\n") }
        System.setProperty("remoteconfig.file", settings.path)
        try {
            val activity = launchFeed()
            // Both rows built from the bestsellers list are cut to the configured 2 items.
            assertEquals(2, row(activity, R.id.recyclerview_layout_seven).adapter!!.itemCount)
            assertEquals(2, row(activity, R.id.recyclerview_layout_three).adapter!!.itemCount)
        } finally {
            // Cleared in finally so a failed assertion does not carry the cap into later tests in
            // the same JVM.
            System.clearProperty("remoteconfig.file")
        }
    }

    @Test
    fun addToCartFromARowFillsTheBagAndAGuestSignsInFirstAndNotifyMeIsSent() {
        val guest = launchFeed()
        // A guest tapping Add to cart must be sent to the OTP login screen instead of adding to
        // the bag.
        itemTitled(guest, R.id.recyclerview_layout_one, "Matte Lipstick").findViewById<View>(R.id.button_home_item).performClick()
        // peekNextStartedActivity leaves the start queued, so the next line can still take it.
        shop.await { shadowOf(guest).peekNextStartedActivity() != null }
        assertEquals(OTPActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)
        // The out-of-stock item's button sends a notify-me request instead, and the toast names
        // the product.
        itemTitled(guest, R.id.recyclerview_layout_three, "Glow Highlighter").findViewById<View>(R.id.button_home_item).performClick()
        shop.await { ShadowToast.getLatestToast() != null }
        assertEquals("we will let you know when Glow Highlighter is back",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.textview_msg).text.toString())

        // After signing in, a second launch runs as a customer.
        shop.signIn(guest)
        val activity = launchFeed()
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        itemTitled(activity, R.id.recyclerview_layout_one, "Matte Lipstick").findViewById<View>(R.id.button_home_item).performClick()
        // Each add must raise the cart badge by one: 1 after the first item, 2 after the second.
        shop.await { tabs.getBadge(R.id.navigation_cart)?.number == 1 }
        itemTitled(activity, R.id.recyclerview_layout_one, "Kohl Kajal").findViewById<View>(R.id.button_home_item).performClick()
        shop.await { tabs.getBadge(R.id.navigation_cart)?.number == 2 }
    }

    @Test
    fun countdownBannerRunsToItsEndTimeAndARecycledRowKeepsOnlyItsOwnTimer() {
        // A bare AppCompatActivity hosts the adapter directly, without the feed or the server.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Formats times in UTC with a trailing Z, the form the banner start and end times are
        // given in.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Builds a banner with its timer on, a start time in the past unless given, and an end
        // time endsIn from now.
        fun banner(endsIn: Duration, start: String = "2020-01-01T00:00:00.000Z") = ContentData(timerEnable = 1, startTime = start,
            endTime = utc.format(Date(System.currentTimeMillis() + endsIn.toMillis())))
        val startsInAnHour = utc.format(Date(System.currentTimeMillis() + 3_600_000))
        // Three banners: one ending in 2 seconds, one in 90 minutes, and one ending in 25 hours 30
        // minutes whose start is an hour away.
        val adapter = HomeLayoutFourAdapter(arrayListOf(banner(Duration.ofSeconds(2)), banner(Duration.ofMinutes(90)), banner(Duration.ofMinutes(25 * 60 + 30), startsInAnHour)), activity, null, 1, "EXPLORE", 4)
        // One holder is created and bound in turn to different banners, as a recycled row would
        // be.
        val holder = adapter.createViewHolder(activity.findViewById(android.R.id.content), 0)
        adapter.bindViewHolder(holder, 0)
        // Rebinding the holder to the 90-minute banner must replace the first banner's countdown.
        adapter.bindViewHolder(holder, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // 90 minutes less the time already elapsed shows as hours and minutes starting with 01:29.
        assertTrue(holder.itemView.findViewById<TextView>(R.id.hours).text.startsWith("01:29"))
        // After 5 seconds the 2-second banner would have ended; the holder must still show the
        // live 90-minute countdown, so the first binding's timer no longer drives this view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(holder.itemView.findViewById<View>(R.id.textViewCollectionBannerTimer).visibility == View.VISIBLE)
        assertTrue(holder.itemView.findViewById<TextView>(R.id.hours).text.startsWith("01:29"))
        adapter.bindViewHolder(holder, 2)
        shadowOf(Looper.getMainLooper()).idle()
        // 25 hours 30 minutes less a moment shows as 25:29: the hours field goes past 24 and does
        // not roll into days.
        assertTrue(holder.itemView.findViewById<TextView>(R.id.hours).text.startsWith("25:29"))
        // a recycled row's countdown stops
        val shown = holder.itemView.findViewById<TextView>(R.id.hours).text.toString()
        // Once the holder is recycled, two more seconds must leave the shown time unchanged, so
        // its timer is stopped.
        adapter.onViewRecycled(holder)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(shown, holder.itemView.findViewById<TextView>(R.id.hours).text.toString())
    }
}
