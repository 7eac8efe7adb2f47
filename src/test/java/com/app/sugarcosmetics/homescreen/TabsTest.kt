/*
 * Exercises the categories and account tabs of the home screen against ShopServerRule's data.
 * Helpers fetch the categories fragment once its list holds three rows and switch to it, open the
 * account tab, and read each row's title from whichever title TextView the row has. Tests check
 * the categories highlight by row alpha on the paused main looper, what a guest and a signed-in
 * customer see, and which screen each tap starts. Sign-in goes through shop.signIn on the
 * application before a launch or between pause and resume, and server data is changed in
 * shop.state before the screen loads it.
 */
package com.app.sugarcosmetics.homescreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.orders.OrdersActivity
import app.referral.ReferralActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.homescreen.view.fragments.categoriesV3.CategoriesFragmentV3
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.TokenStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    @get:Rule
    val shop = ShopServerRule()

    /**
     * Only the laid-out children of the list, not adapter items that have no view.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }

    /**
     * Rows from the three lists use different title ids, and the first id found in the row is
     * used; a row with none of them fails with a NullPointerException.
     */
    private fun text(row: View) = (row.findViewById<TextView>(R.id.textview_category_title)
        ?: row.findViewById(R.id.textview_customer_deatil) ?: row.findViewById(R.id.textview_menu)).text.toString()

    private fun titles(list: RecyclerView) = rows(list).map { text(it) }

    private fun signIn() {
        shop.signIn(RuntimeEnvironment.getApplication())
    }

    private fun list(tab: CategoriesFragmentV3) = tab.requireView().findViewById<RecyclerView>(R.id.fragment_CategoriesV3_recycler)

    /** Opens the categories tab once its list has loaded. */
    private fun categories(activity: HomeScreenActivity): CategoriesFragmentV3 {
        // The categories fragment is already attached before its tab is tapped; single fails when
        // there is none or more than one.
        val tab = activity.supportFragmentManager.fragments.single { it is CategoriesFragmentV3 } as CategoriesFragmentV3
        // Waits for the three server categories before switching, so later checks start from a
        // filled list.
        shop.await { list(tab).childCount == 3 }
        activity.findViewById<View>(R.id.navigation_categories).performClick()
        // Runs the posted fragment transaction so the tab is actually shown before the identity
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(StartTest.visibleFragment(activity) === tab)
        return tab
    }

    private fun account(activity: HomeScreenActivity): MyAccountFragment {
        activity.findViewById<View>(R.id.navigation_account).performClick()
        return StartTest.visibleFragment(activity) as MyAccountFragment
    }

    private fun details(tab: MyAccountFragment) = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view_customer_details)

    private fun menuRow(tab: MyAccountFragment, title: String) =
        rows(tab.requireView().findViewById(R.id.recycler_view_menu)).single { text(it) == title }

    @Test
    fun categoriesTabListsTheServersCategoriesAndATapOpensTheCollection() {
        val activity = StartTest.launch()
        val list = list(categories(activity))
        // Titles follow the server's order.
        assertEquals(listOf("Lips", "Eyes", "Face"), titles(list))
        // The second row, index 1, must open the collection with the handle "eyes".
        list.getChildAt(1).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CollectionActivityV2::class.java.name, opened.component!!.className)
        assertEquals("eyes", opened.getStringExtra("handle"))
    }

    @Test
    fun theHighlightStepsThroughEachRowAndEndsOnTheLast() {
        val list = list(categories(StartTest.launch()))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // After 5 seconds the highlight rests on the last row: it is fully opaque and the others
        // are dimmed to 0.4.
        assertEquals(listOf(0.4f, 0.4f, 1f), rows(list).map { it.alpha })
    }

    @Test
    fun leavingTheTabStopsTheHighlight() {
        val activity = StartTest.launch()
        val list = list(categories(activity))
        // After one second the highlight has reached the second row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.navigation_home).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Leaving the tab freezes the highlight, so five more seconds leave it on the second row
        // instead of advancing to the last.
        assertEquals(listOf(0.4f, 1f, 0.4f), rows(list).map { it.alpha })
    }

    @Test
    fun aGuestsWishlistTapAsksForLoginWhichOpensLogin() {
        val activity = StartTest.launch()
        val tab = categories(activity)
        // The wishlist button is inside the categories fragment's own view.
        tab.requireView().findViewById<View>(R.id.navigation_wishList).performClick()
        // Waits until the dialog fragment exists and has created its view, since it is shown
        // asynchronously.
        shop.await { activity.supportFragmentManager.fragments.any { it is SugarDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.single { it is SugarDialogFragment }.requireView()
        assertEquals(activity.getString(R.string.title_login_for_wishlist), dialog.findViewById<TextView>(R.id.textview_title).text.toString())
        dialog.findViewById<View>(R.id.button_positive).performClick()
        // Login is started for a result, so it is read from nextStartedActivityForResult.
        assertEquals(OTPActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aCustomersWishlistTapShowsTheirWishlist() {
        signIn()
        // The first customer gets one wishlisted product with one variant before the app starts.
        shop.state.getAsJsonArray("customers")[0].asJsonObject.add("wishlist", JsonParser.parseString("""[{"product_id": "201", "variants": [{"id": 2011}]}]"""))
        val activity = StartTest.launch()
        categories(activity).requireView().findViewById<View>(R.id.navigation_wishList).performClick()
        // Robolectric records the started intent but does not launch it, so the collection
        // activity is built from that intent here.
        val wishlist = Robolectric.buildActivity(CollectionActivityV2::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        // currentList stays null until the paged adapter receives its first page, hence orEmpty in
        // the wait below.
        val grid = wishlist.findViewById<RecyclerView>(R.id.recycler_view_collection).adapter as PagedListAdapter<*, *>
        shop.await { grid.currentList.orEmpty().isNotEmpty() }
        assertEquals("Your Wishlist", wishlist.supportActionBar!!.title)
        // Each item's product title paired with its isWishlisted flag; only the one seeded product
        // should appear, marked as wishlisted.
        assertEquals(listOf("Kohl Kajal" to true), grid.currentList!!.map { (it as Result).product_json?.title to it.isWishlisted })
    }

    @Test
    fun theAccountTabShowsTheCustomerAfterALoginAndItsRowsOpenTheirScreens() {
        // start returns the controller rather than the activity so the same activity can later be
        // paused and resumed after signing in.
        val controller = StartTest.start()
        val activity = controller.get()
        val tab = account(activity)
        // A guest sees a single detail row, the login row, which opens login for a result.
        assertEquals(listOf(activity.getString(R.string.title_login)), titles(details(tab)))
        details(tab).getChildAt(0).performClick()
        assertEquals(OTPActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        signIn()
        // Pausing and resuming the same activity makes the tab load the new session; the test
        // relies on this instead of relaunching.
        controller.pause().resume()
        // The detail rows become the customer's name, email and phone, in that order.
        shop.await { titles(details(tab)) == listOf("Asha Rao", "asha@example.com", "9000000001") }
        shop.await { tab.requireView().findViewById<TextView>(R.id.text_view_customer_care).text.contains("1800 100 2000") }
        menuRow(tab, activity.getString(R.string.title_orders)).performClick()
        assertEquals(OrdersActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        menuRow(tab, activity.getString(R.string.title_referral)).performClick()
        assertEquals(ReferralActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        menuRow(tab, activity.getString(R.string.title_my_addresses)).performClick()
        // Runs the posted transaction so the address fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) != null)
        menuRow(tab, activity.getString(R.string.title_customer_care)).performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        // Customer care dials the support number as a tel: URI with ACTION_VIEW.
        assertEquals(Uri.parse("tel:1800 100 2000"), call.data)
    }

    @Test
    fun signingOutShowsTheLoginRowAgain() {
        signIn()
        val activity = StartTest.launch()
        val tab = account(activity)
        shop.await { titles(details(tab)).contains("asha@example.com") }
        menuRow(tab, activity.getString(R.string.title_logout)).performClick()
        // Runs the work posted by logout before checking the rows.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(activity.getString(R.string.title_login)), titles(details(tab)))
        // Logout must clear the stored access token.
        assertNull(TokenStore.getAccessToken(activity))
        // A signed-out menu keeps only customer care and referral, in that order.
        assertEquals(listOf(activity.getString(R.string.title_customer_care), activity.getString(R.string.title_referral)), titles(tab.requireView().findViewById(R.id.recycler_view_menu)))
    }
}
