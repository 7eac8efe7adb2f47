/*
 * Robolectric tests of the collection grid, its sort, filter and chip controls, its search mode
 * and the banner countdown, run against ShopServerRule's server. Collections are opened by URL
 * through Navigator from a lazily built host, and open() waits until the grid's paged list holds a
 * first page. Grid data is read from the PagedListAdapter's current list of Result items, while
 * views are found by a depth-first walk of the view tree. card() scrolls a product into view and
 * idles the main looper so its card is bound before the walk. Each check ends on the grid's
 * product titles, a view's state or shop.state.
 */
package com.app.sugarcosmetics.collections

import adapter.collection.BannerPagerAdapter
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.main.AppState
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.app.sugarcosmetics.entity.collection.Banner
import com.app.sugarcosmetics.entity.collection.Result
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class CollectionTest {

    @get:Rule
    val shop = ShopServerRule()

    /**
     * Built on first use, so the search test that starts from StartTest never builds it.
     */
    private val home by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Depth-first, each view before its children, with the root included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun grid(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_view_collection)

    /**
     * Reads adapter data rather than views, so it covers rows not laid out; a null list reads as
     * empty, and each item is cast to Result.
     */
    private fun rows(activity: Activity) = (grid(activity).adapter as androidx.paging.PagedListAdapter<*, *>).currentList.orEmpty().map { it as Result }

    /**
     * Rows without product_json, such as the banner tile and the chips row, are left out.
     */
    private fun products(activity: Activity) = rows(activity).mapNotNull { it.product_json?.title }

    /** Opens the collection's link as the app does, and waits for its first page. */
    private fun open(handle: String): CollectionActivityV2 {
        // The link's last path segment names the collection.
        Navigator.openUrl(home, "https://shop.example/collections/$handle", null)
        val activity = Robolectric.buildActivity(CollectionActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shop.await { rows(activity).isNotEmpty() }
        return activity
    }

    /** The card of the product, scrolled into view. */
    private fun card(activity: Activity, title: String): View {
        // Scrolls to the product's index in the adapter data.
        grid(activity).scrollToPosition(rows(activity).indexOfFirst { it.product_json?.title == title })
        // Idling the main looper lets the grid lay out and bind the card before the search below.
        shadowOf(Looper.getMainLooper()).idle()
        // Only direct children of the grid count, so a nested view with the same title is not
        // taken for the card.
        return views(grid(activity)).first { it.parent == grid(activity) && (it.findViewById<TextView>(R.id.textview_title_collection)?.text == title) }
    }

    private fun signIn() {
        shop.signIn(home)
    }

    @Test
    fun theGridShowsTheFirstPageAndTheNextOnScroll() {
        val nails = open("nails")
        // The action bar takes the collection's title.
        assertEquals("Nail Paints", nails.supportActionBar!!.title)
        // Six products, the banner tile and the row of chips; the cards' buttons follow kind and stock.
        assertEquals(8, rows(nails).size)
        assertEquals(6, products(nails).size)
        // An in-stock product's button adds to cart; a sold-out one offers Notify me.
        assertEquals("Add to cart", card(nails, "Nail Paint Cherry Red").findViewById<TextView>(R.id.button).text)
        assertEquals("Notify me", card(nails, "Nail Paint Ruby Glaze").findViewById<TextView>(R.id.button).text)
        // A single tag shows.
        val tags = card(nails, "Nail Paint Coral Crush").findViewById<RecyclerView>(R.id.recycler_view_tags)
        // A product with one tag shows its tag list with one item.
        assertTrue(tags.isShown && tags.adapter!!.itemCount == 1)
        // Scrolling to the last row loads the next page, bringing the products from 6 to 8.
        grid(nails).scrollToPosition(rows(nails).size - 1)
        shop.await { products(nails).size == 8 }
        assertEquals("Nail Polish Remover", products(nails).last())
    }

    @Test
    fun theSortSheetReordersTheGrid() {
        val nails = open("nails")
        nails.findViewById<View>(R.id.button_sort).performClick()
        // Idling lets the sheet be added and its view created.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = nails.supportFragmentManager.findFragmentByTag(CollectionBottomSheetDialogFragment.TAG) as CollectionBottomSheetDialogFragment
        val options = sheet.requireView().findViewById<RecyclerView>(R.id.recycler_view_sort_type)
        views(options).first { (it as? TextView)?.text == "Price: Low to High" }.performClick()
        shop.await { products(nails).first() == "Nail Polish Remover" }
        // Sorted by price from low to high, the cheapest three lead.
        assertEquals(listOf("Nail Polish Remover", "Nail Paint Nude Mist", "Top Coat Gloss"), products(nails).take(3))
        // Choosing an option also dismisses the sheet.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aFilterChosenOnTheFiltersScreenNarrowsTheGrid() {
        val nails = open("nails")
        nails.findViewById<View>(R.id.button_filter).performClick()
        // The filter button starts FiltersActivity for a result, and that request's intent builds
        // the screen.
        val request = shadowOf(nails).nextStartedActivityForResult
        val filters = Robolectric.buildActivity(FiltersActivity::class.java, request.intent).setup().get()
        // A filter value row, found by its text among the value list's views.
        fun value(text: String) = views(filters.findViewById(R.id.recycler_view_filter_values))
            .first { it.id == R.id.child && it.findViewById<TextView>(R.id.textview_filter).text == text }
        val main = filters.findViewById<RecyclerView>(R.id.recycler_view_main_filters)
        value("Nail Paint").findViewById<View>(R.id.checkbox_filter).performClick()
        // The second main filter opens its values; idling lets the list rebuild.
        main.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The product type row no longer looks chosen, and the colours show with their swatches.
        val productType = main.getChildAt(0).findViewById<TextView>(R.id.textview_filter)
        // The first main row is no longer drawn in the accent colour.
        assertNotEquals(filters.getColor(R.color.colorAccent), productType.currentTextColor)
        assertTrue(value("Red").findViewById<View>(R.id.card_color).isShown)
        value("Red").findViewById<View>(R.id.checkbox_filter).performClick()
        filters.findViewById<View>(R.id.button_apply_filters).performClick()
        // The filters screen's result intent goes back to the collection as RESULT_OK, as the
        // system would deliver it on finish.
        shadowOf(nails).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(filters).resultIntent)
        shop.await { products(nails) == listOf("Nail Paint Cherry Red", "Nail Paint Ruby Glaze") }
    }

    @Test
    fun aChipOfTheScrollingFilterNarrowsTheGrid() {
        val nails = open("nails")
        // The chips row's index in the adapter data.
        val chips = rows(nails).indexOfFirst { it.isScrollingFilterVisible() == true }
        grid(nails).scrollToPosition(chips)
        shadowOf(Looper.getMainLooper()).idle()
        // Two parents up from the chip list is the row's view, which also holds the apply button.
        val row = views(grid(nails)).first { it.id == R.id.recycler_view_scrolling_filter }.parent.parent as View
        views(row).first { it.id == R.id.layout_scrolling_filter && it.findViewById<TextView>(R.id.textviewName).text == "Top Coat" }.performClick()
        val apply = row.findViewById<View>(R.id.button_apply_filter)
        // The apply button shows only once a chip is picked.
        assertTrue(apply.isShown)
        apply.performClick()
        shop.await { products(nails) == listOf("Top Coat Gloss") }
    }

    @Test
    fun aSubCategoryChipShowsItsProducts() {
        val nails = open("nails")
        // The Nail Care sub-category chip lists its three products.
        views(nails.findViewById(R.id.recycler_view_sub_category)).first { it.id == R.id.layout_subcategory && it.findViewById<TextView>(R.id.textviewCategory).text == "Nail Care" }.performClick()
        shop.await { products(nails) == listOf("Top Coat Gloss", "Cuticle Oil", "Nail Polish Remover") }
    }

    @Test
    fun notifyMeReachesTheServer() {
        val nails = open("nails")
        card(nails, "Nail Paint Ruby Glaze").findViewById<View>(R.id.button).performClick()
        // The server records a notify request for product 403, the card whose button read Notify
        // me.
        shop.await { shop.state.getAsJsonArray("notify")?.any { it.asJsonObject.get("product_id").asString == "403" } == true }
    }

    @Test
    fun aHeartTappedKeepsTheProductInTheWishlistAndFillsTheHeart() {
        signIn()
        val nails = open("nails")
        fun heart() = card(nails, "Nail Paint Coral Crush").findViewById<ImageView>(R.id.image_view_wish_list)
        heart().performClick()
        // The heart's drawable turns to the red one once the server has taken the tap.
        shop.await { shadowOf(heart().drawable).createdFromResId == R.drawable.ic_wish_list_vone_red }
        // The wishlist holds a single entry, product 402.
        assertEquals("402", shop.state.getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("wishlist").single().asJsonObject.get("product_id").asString)
    }

    @Test
    fun bulkBuyPutsTheTickedProductsInTheBag() {
        signIn()
        val nails = open("nails")
        // Ticks the bulk-buy boxes on two cards; the one bulk button then adds both.
        listOf("Nail Paint Cherry Red", "Nail Paint Coral Crush").forEach { card(nails, it).findViewById<View>(R.id.checkbox_bulk_buy).performClick() }
        nails.findViewById<View>(R.id.button_bulk_buy).performClick()
        shop.await { shop.state.getAsJsonObject("carts")?.getAsJsonArray("c1")?.size() == 2 }
        val lines = shop.state.getAsJsonObject("carts").getAsJsonArray("c1").map { it.asJsonObject.get("variant_id").asString }
        // Both variants, in the order they were ticked.
        assertEquals(listOf("4011", "4021"), lines)
    }

    @Test
    fun theSearchListsTheProductsWhoseTitleHoldsTheQueryAndAnEmptyFieldTheRecentSearches() {
        val start = StartTest.launch()
        // The search menu item starts CollectionActivityV2 in search mode, tagged with the screen
        // it came from.
        shadowOf(start).clickMenuItem(R.id.navigation_search)
        val opened = shadowOf(start).nextStartedActivity
        assertEquals("home screen", opened.getStringExtra("source_screen_name"))
        val search = Robolectric.buildActivity(CollectionActivityV2::class.java, opened).setup().get()
        val field = search.findViewById<EditText>(R.id.edit_text_search)
        field.setText("lipstick")
        // The search runs on the IME search action, not on each keystroke.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shop.await { products(search) == listOf("Matte Lipstick", "Liquid Lipstick") }
        assertTrue(grid(search).isShown)
        // Emptying the field swaps the grid for the recent searches, which hold the last query,
        // also kept in AppState.
        field.setText("")
        val recent = search.findViewById<ViewGroup>(R.id.layout_recent_searches)
        assertTrue(recent.isShown && !grid(search).isShown)
        assertTrue(views(recent).any { (it as? TextView)?.text == "lipstick" })
        assertTrue(AppState.getRecentSearches().contains("lipstick"))
    }

    @Test
    fun aRecentSearchTappedIsSearchedAgain() {
        Navigator.openSearch(home, Bundle())
        val search = Robolectric.buildActivity(CollectionActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val field = search.findViewById<EditText>(R.id.edit_text_search)
        field.setText("kajal")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        shop.await { products(search) == listOf("Kohl Kajal") }
        field.setText("")
        // Tapping a recent search puts it back in the field and searches again.
        views(search.findViewById(R.id.layout_recent_searches)).first { (it as? TextView)?.text == "kajal" }.performClick()
        assertEquals("kajal", field.text.toString())
        assertTrue(grid(search).isShown)
    }

    @Test
    fun aBannerCountsDownToItsEndFromNow() {
        // Banner times are written in this UTC ISO form.
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        // One banner and one page, instantiated into a throwaway FrameLayout.
        fun page(start: String, end: Long) = BannerPagerAdapter(arrayListOf(Banner("https://cdn.example/b.png", 1, "Sale", start, utc.format(Date(end)))), null)
            .instantiateItem(FrameLayout(home), 0) as View
        // The second starts in an hour and ends in a day and a half hour: its hours go past 24.
        val pages = listOf(page("2020-01-01T00:00:00.000Z", now + 90 * 60_000), page(utc.format(Date(now + 3_600_000)), now + 25 * 3_600_000 + 30 * 60_000))
        // Idling lets each countdown make its first update.
        shadowOf(Looper.getMainLooper()).idle()
        // The first banner started long ago and ends 90 minutes from now; the second ends 25.5
        // hours from now. With a moment already gone, these read 01:29 and 25:29, and substring
        // keeps the HH:MM part.
        assertEquals(listOf("01:29", "25:29"), pages.map { it.findViewById<TextView>(R.id.hours).text.substring(0, 5) })
    }
}
