package app.orders

import android.content.Intent
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.entity.orders.Resbody
import com.google.gson.JsonParser
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OrdersScreenTest {

    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity
    private lateinit var activity: OrdersActivity
    /**
     * Looked up on each use, so it always reads the current activity's list.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.recycler_orders)

    @Before
    fun signInAndOpen() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
        (1..25).forEach {
            shop.state.getAsJsonArray("orders").add(JsonParser.parseString(
                """{"order_id":"n$it","customer_id":"c1","status":"shipped","items":[{"product_id":"101","sku":"LIP-RED"}]}"""))
        }
        Navigator.openOrders(home)
        // Starts OrdersActivity with the exact intent that Navigator fired from the home activity,
        // so its extras match a real launch.
        activity = Robolectric.buildActivity(OrdersActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // 20 is the first page size, so setup finishes only once the first page is in the adapter.
        shop.await { orderIds().size == 20 }
    }

    /**
     * Reads the paged list rather than the laid-out rows, so items that are off screen are counted
     * too.
     */
    private fun orderIds() = (list.adapter as PagedListAdapter<*, *>).currentList.orEmpty().map { (it as Resbody).order_id }

    private fun firstRow() = list.findViewHolderForAdapterPosition(0)!!.itemView

    @Test
    fun ordersComeAPageAtATimeAndAnInvoiceLinkComesBack() {
        // Reaching the last loaded row, index 19, makes the paged list fetch the next page, which
        // brings the total to 26.
        list.scrollToPosition(19)
        shop.await { orderIds().size == 26 }
        assertEquals(listOf("o1") + (1..25).map { "n$it" }, orderIds())

        list.scrollToPosition(0)
        // After the jump back, row 0 has no view holder until the main looper has run a layout
        // pass.
        shop.await { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals("Order o1 · delivered", firstRow().findViewById<TextView>(R.id.text_order).text.toString())
        firstRow().findViewById<android.view.View>(R.id.button_invoice).performClick()
        shop.await { shadowOf(activity).peekNextStartedActivity() != null }
        val invoice = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, invoice.action)
        assertEquals(shop.server.baseUrl() + "orders/invoice/o1", invoice.dataString)
    }

    @Test
    fun pullingTheListLoadsTheOrdersAgain() {
        shop.state.getAsJsonArray("orders")[0].asJsonObject.addProperty("status", "returned")
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shop.await { (list.adapter as PagedListAdapter<*, *>).currentList?.get(0).let { (it as Resbody).status == "returned" } }
        // A refresh starts again from page one, so the first 20 entries are o1 and n1 to n19, and
        // o1 now has the changed status.
        assertEquals(listOf("o1") + (1..19).map { "n$it" }, orderIds().take(20))
    }

    @Test
    fun anOrderedItemIsRated() {
        val stars = firstRow().findViewById<RatingBar>(R.id.rating_bar_item)
        assertEquals(5f, stars.rating)
        // The listener is called with fromUser true, as a touch would call it. That call is what
        // sends the rating, and the server stores it as the first entry of reviews.
        stars.onRatingBarChangeListener.onRatingChanged(stars, 3f, true)
        shop.await { ShadowToast.getLatestToast() != null }
        assertEquals("thank you for rating", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.textview_msg).text.toString())
        assertEquals(3, shop.state.getAsJsonArray("reviews")[0].asJsonObject.get("rating").asInt)
    }
}
