package app.review

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.review.Rows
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ReviewScreenTest {

    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity

    @Before
    fun signIn() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
    }

    /** Opens the product's reviews as the product screen does, and waits for its ratings. */
    private fun open(productId: String): ReviewActivity {
        Navigator.openReviewScreen(home, Bundle().apply {
            putParcelable(Constants.Bundle.product, Product(product_id = productId))
            putString(Constants.source_Screen_Name, "product_screen")
        })
        // The activity is built from the intent Navigator fired, so the product and source-screen
        // extras reach it as they would in the app.
        val activity = Robolectric.buildActivity(ReviewActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The rating summary is filled from a server reply, so a non-empty summary shows that the
        // first data has arrived.
        shop.await { activity.findViewById<TextView>(R.id.text_rating_summary).text.isNotEmpty() }
        return activity
    }

    private fun titles(activity: ReviewActivity) =
        (activity.findViewById<RecyclerView>(R.id.recycler_reviews).adapter as PagedListAdapter<*, *>).currentList.orEmpty().map { (it as Rows).title }

    /**
     * Each added review is a 4-star review on KAJAL-BLK from customer c2, appended to the server's
     * live data.
     */
    private fun addReview(title: String) = shop.state.getAsJsonArray("reviews").add(JsonParser.parseString(
        """{"customer_id":"c2","sku":"KAJAL-BLK","order_id":"o1","rating":4,"title":"$title","description":"ok"}"""))

    /** Writes the review in the screen's sheet and sends it. */
    private fun submit(activity: ReviewActivity, stars: Float, title: String): AddReviewSheet {
        activity.findViewById<android.view.View>(R.id.button_write_review).performClick()
        // The write button opens the sheet as a dialog, so the sheet is taken as the latest dialog
        // shown.
        val sheet = ShadowDialog.getLatestDialog() as AddReviewSheet
        sheet.binding.ratingBarReview.rating = stars
        sheet.binding.edittextReviewTitle.setText(title)
        sheet.binding.edittextReviewDescription.setText("Lasts all day")
        sheet.binding.buttonSubmitReview.performClick()
        return sheet
    }

    @Test
    fun reviewsComeAPageAtATimeAndRefreshStartsFromTheFirst() {
        (1..24).forEach { addReview("Review $it") }
        val activity = open("201")
        // 24 added reviews plus the one already stored give 25, and every rating shown averages to
        // 4.0.
        assertEquals("4.0 ★ from 25 reviews", activity.findViewById<TextView>(R.id.text_rating_summary).text.toString())
        shop.await { titles(activity).size == 25 }
        // Newest first: Review 24 down to Review 1, then the review already stored, which has no
        // title and so shows as null.
        assertEquals((24 downTo 1).map { "Review $it" } + listOf(null), titles(activity))

        addReview("Review 25")
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        shop.await { titles(activity).firstOrNull() == "Review 25" }
        // A refresh reloads from the first page, so its 20 items run from Review 25 down to Review
        // 6.
        assertEquals((25 downTo 6).map { "Review $it" }, titles(activity).take(20))
    }

    @Test
    fun aSubmittedReviewIsListed() {
        // A delivered order containing product 101 is what lets c1 review that product.
        shop.state.getAsJsonArray("orders").add(JsonParser.parseString(
            """{"order_id":"o2","customer_id":"c1","status":"delivered","items":[{"product_id":"101","sku":"LIP-RED"}]}"""))
        val activity = open("101")
        submit(activity, 4f, "Rich colour")
        val summary = activity.findViewById<TextView>(R.id.text_rating_summary)
        // The summary and the list come from separate replies, so both are awaited together. One
        // 4-star review gives "4.0 ★ from 1 reviews".
        shop.await { titles(activity) == listOf("Rich colour") && summary.text.toString() == "4.0 ★ from 1 reviews" }
    }

    @Test
    fun theCustomersReviewIsChanged() {
        val activity = open("201")
        submit(activity, 3f, "Smudges a little")
        // The list still holds a single review, and the first stored review now has 3 stars, so
        // c1's earlier review was replaced and no second one was added.
        shop.await { titles(activity) == listOf("Smudges a little") }
        assertEquals(3, shop.state.getAsJsonArray("reviews")[0].asJsonObject.get("rating").asInt)
    }

    @Test
    fun aReviewWithoutStarsIsNotSent() {
        val activity = open("201")
        // Zero stars counts as no rating. The sheet shows the toast, stays open, and sends
        // nothing, so the stored review still has no title.
        val sheet = submit(activity, 0f, "No stars")
        assertEquals("Please rate the product and write a title and your review",
            ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.textview_msg).text.toString())
        assert(sheet.isShowing)
        assertEquals(null, shop.state.getAsJsonArray("reviews")[0].asJsonObject.get("title"))
    }
}
