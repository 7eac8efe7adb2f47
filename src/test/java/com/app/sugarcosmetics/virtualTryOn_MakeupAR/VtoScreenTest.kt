/*
 * Drives the try-on screen under Robolectric against the shop server rule's data, starting from a
 * signed-in blank activity that opens product and collection pages through Navigator.openUrl. Each
 * screen is built from the intent the screen before it started, so a page must be opened, its
 * button tapped and tryOnStartedBy called in that order. The try-on screen is handed to a test
 * only after its bag count is filled in and its applier holds at least one setting. Tests tap
 * shades by their label and then check the applied product and shade pairs, the shade name, the
 * server's cart and notify lists, toasts and analytics events.
 */
package com.app.sugarcosmetics.virtualTryOn_MakeupAR

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
class VtoScreenTest {

    /**
     * JUnit builds a new test instance for every test, so each test gets its own ShopServerRule.
     */
    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity

    @Before
    fun signIn() {
        // A bare AppCompatActivity works only as the context for Navigator.openUrl and as the
        // source of started intents.
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
    }

    /**
     * A missing view or null text gives "", so isNotEmpty() conditions keep waiting instead of
     * throwing.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString() ?: ""

    private fun productPage(handle: String): ProductScreenActivity {
        Navigator.openUrl(home, "https://shop.example/products/$handle", null)
        val page = Robolectric.buildActivity(ProductScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The page counts as loaded once the server's product name fills name_text.
        shop.await { text(page, R.id.name_text).isNotEmpty() }
        return page
    }

    /** The try-on screen the activity started, once the kit has synced and the bag count is in. */
    private fun tryOnStartedBy(activity: Activity): VTOShadesMakeupARActivity {
        // nextStartedActivity takes the intent off the shadow's queue, so each started screen can
        // be built only once.
        val tryOn = Robolectric.buildActivity(VTOShadesMakeupARActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shop.await { text(tryOn, R.id.text_view_cart_count).isNotEmpty() && applied(tryOn).isNotEmpty() }
        return tryOn
    }

    /** Opens the product's page and its try-on button. */
    private fun openTryOn(handle: String): VTOShadesMakeupARActivity {
        val page = productPage(handle)
        // performClick fires even on a hidden view, so the button is first checked to be shown.
        assertTrue(page.findViewById<View>(R.id.btn_try_on).isShown)
        page.findViewById<View>(R.id.btn_try_on).performClick()
        return tryOnStartedBy(page)
    }

    /** The product and shade of each setting on the camera picture. */
    private fun applied(activity: VTOShadesMakeupARActivity) =
        activity.vtoInstance.vtoApplier?.appliedSettings.orEmpty().map { it.productGuid to it.skuGuid }

    private fun pick(activity: VTOShadesMakeupARActivity, shade: String) {
        // Shades are found by exact label among the direct children of layout_vto_shades. Every
        // child must be a TextView, and first() throws if no label matches.
        val shades = activity.findViewById<ViewGroup>(R.id.layout_vto_shades)
        (0 until shades.childCount).map { shades.getChildAt(it) as TextView }.first { it.text == shade }.performClick()
        // Runs the main-thread work the tap posted, so the applier's new setting can be read
        // straight after.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theProductScreensTryOnOpensAndPutsTheShownShadeOnOnceTheKitHasSynced() {
        // matte-lipstick is the negative case: its page keeps the try-on button hidden.
        assertFalse(productPage("matte-lipstick").findViewById<View>(R.id.btn_try_on).isShown)
        val tryOn = openTryOn("velvet-lip-tint")
        // Product "104" with shade "1041" is the shade the page showed, which the screen names
        // Rosewood.
        assertEquals(listOf("104" to "1041"), applied(tryOn))
        assertEquals(View.GONE, tryOn.findViewById<View>(R.id.vto_progressBar).visibility)
        assertEquals("Rosewood", text(tryOn, R.id.text_view_vto_shade))
        assertEquals("0", text(tryOn, R.id.text_view_cart_count))
    }

    @Test
    fun aPickedShadeIsPutOnAndRemoveAllTakesItOff() {
        val tryOn = openTryOn("velvet-lip-tint")
        pick(tryOn, "Coral Crush")
        // A single pair with "1042" shows the picked shade replaced "1041" rather than being added
        // beside it.
        assertEquals(listOf("104" to "1042"), applied(tryOn))
        assertEquals("Coral Crush", text(tryOn, R.id.text_view_vto_shade))
        tryOn.findViewById<View>(R.id.button_vto_remove_all).performClick()
        // The remove-all tap is posted to the main looper, so it is idled before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Pair<String, String>>(), applied(tryOn))
    }

    @Test
    fun theShadeOnGoesIntoTheServersBagAndTheBadge() {
        val tryOn = openTryOn("velvet-lip-tint")
        pick(tryOn, "Coral Crush")
        tryOn.findViewById<View>(R.id.button_vto_add_to_cart).performClick()
        shop.await { text(tryOn, R.id.text_view_cart_count) == "1" }
        assertEquals(listOf("1042"), shop.state.getAsJsonObject("carts").getAsJsonArray("c1").map { it.asJsonObject.get("variant_id").asString })
        // The analytics event must carry the picked shade's name as variant_title.
        assertTrue(Firebase.analytics.loggedEvents.any { it.first == "vto_view" && it.second?.getString("variant_title") == "Coral Crush" })
    }

    @Test
    fun aShadeOutOfStockAsksToBeToldWithTheServersMessage() {
        val tryOn = openTryOn("velvet-lip-tint")
        pick(tryOn, "Plum Wine")
        // Plum Wine is out of stock, so the add button's label changes to "Notify me".
        assertEquals("Notify me", text(tryOn, R.id.button_vto_add_to_cart))
        tryOn.findViewById<View>(R.id.button_vto_add_to_cart).performClick()
        // The message is read from the custom toast view's textview_msg, and it must match the
        // server's text for this product word for word.
        shop.await { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.textview_msg)?.text == "we will let you know when Velvet Lip Tint is back" }
        // single() also checks that exactly one notify request was stored.
        assertEquals("1043", shop.state.getAsJsonArray("notify").single().asJsonObject.get("variant_id").asString)
    }

    @Test
    fun aCollectionCardsTryOnOpensItsProduct() {
        Navigator.openUrl(home, "https://shop.example/collections/nails", null)
        val nails = Robolectric.buildActivity(CollectionActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val grid = nails.findViewById<RecyclerView>(R.id.recycler_view_collection)
        // Rows come from the paging adapter's current list, so they include items that are not
        // laid out yet.
        fun rows() = (grid.adapter as androidx.paging.PagedListAdapter<*, *>).currentList.orEmpty().map { it as Result }
        shop.await { rows().isNotEmpty() }
        grid.scrollToPosition(rows().indexOfFirst { it.product_json?.title == "Nail Paint Berry Shine" })
        shadowOf(Looper.getMainLooper()).idle()
        val card = (0 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textview_title_collection)?.text == "Nail Paint Berry Shine" }
        card.findViewById<View>(R.id.collection_btn_vto).performClick()
        // The card's button starts the try-on screen on product "405" with shade "4051".
        assertEquals(listOf("405" to "4051"), applied(tryOnStartedBy(nails)))
    }
}
