/*
 * Tests shopping from inside the video player. openPlayer launches the app, taps a thumbnail on
 * the home row and waits for that video's page. openProduct first writes a products array into the
 * first video's server entry, then opens the page's product card, the "product_list" drawer and
 * one product's detail view, in that order. Tests check that add to cart reaches the shop server's
 * cart "c1". They also check which screens start from the drawer's cart icon, its view-product
 * button and the video's call to action: the cart screen, the product screen and the library's
 * web-page activity.
 */
package com.velsalin.fireworklibrary

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velsalin.fireworklibrary.baya.ProductListFragment
import com.velsalin.fireworklibrary.views.FireworkPlayerFragment
import com.velsalin.fireworklibrary.views.FireworkWebClientActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class VideoShopTest {

    @get:Rule
    val shop = ShopServerRule()

    @get:Rule
    val feed = FeedServerRule()

    /**
     * Reads the live server entry, so changes made to it reach later reads.
     */
    private fun video(index: Int) = feed.state.getAsJsonArray("videos")[index].asJsonObject

    /** Opens the player from the home tab's video row at the video of index. */
    private fun openPlayer(index: Int): FireworkPlayerFragment {
        val home = StartTest.launch()
        shop.await { home.findViewById<View>(R.id.fireWorks) != null }
        val row = (home.findViewById<ViewGroup>(R.id.fireWorks)).getChildAt(0) as RecyclerView
        // Waits until the child at index is laid out so getChildAt(index) exists.
        shop.await { row.isShown && row.childCount > index }
        row.getChildAt(index).performClick()
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val player = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<FireworkPlayerFragment>().single()
        feed.play { feed.page(player)?.video?.id == video(index).get("id").asString }
        return player
    }

    /** Gives the first video the products, opens its product drawer and there the product at index. */
    private fun openProduct(products: String, index: Int = 0): View {
        // The products must be on the server before openPlayer, so the page loads them.
        video(0).add("products", JsonParser.parseString(products))
        val page = feed.page(openPlayer(0))!!
        val card = page.requireView().findViewById<View>(R.id.product_card)
        feed.play { card.isShown }
        card.performClick()
        // The drawer fragment is ready once its view exists.
        feed.play { (page.childFragmentManager.findFragmentByTag("product_list") as? ProductListFragment)?.view != null }
        val drawer = page.childFragmentManager.findFragmentByTag("product_list")!!.requireView()
        val list = drawer.findViewById<RecyclerView>(R.id.recycler_view)
        feed.play { list.childCount > index }
        list.getChildAt(index).performClick()
        // add_to_cart appears only after the detail view for the tapped product is shown.
        feed.play { drawer.findViewById<View>(R.id.add_to_cart)?.isShown == true }
        return drawer
    }

    private fun product(id: String, name: String) =
        """{"id": "$id", "name": "$name", "units": [{"id": "${id}1", "name": "$name", "price": {"amount": 499, "currencyCode": "INR"}}]}"""

    @Test
    fun aProductOfAVideoAddedFromTheDrawerIsInTheServersCartAndOpenCartShowsTheCart() {
        // Signs in before the player opens, so the add lands in the signed-in cart "c1".
        shop.signIn(RuntimeEnvironment.getApplication())
        val drawer = openProduct("""[{"id": "104", "name": "Velvet Lip Tint", "options": ["Shade"],
            "description": "<p>Velvet matte</p>", "units": [
              {"id": "1041", "name": "Rosewood", "options": [{"name": "Shade", "value": "Rosewood"}], "price": {"amount": 799, "currencyCode": "INR"}},
              {"id": "1042", "name": "Coral Crush", "options": [{"name": "Shade", "value": "Coral Crush"}], "price": {"amount": 799, "currencyCode": "INR"}}]}]""")
        // the shade option lists the units; the second one is picked
        val options = drawer.findViewById<RecyclerView>(R.id.recycler_view_options)
        // The single option row is "Shade"; tapping it lists the two units, and the second one is
        // "1042".
        feed.play { options.childCount == 1 }
        options.getChildAt(0).performClick()
        val units = drawer.findViewById<RecyclerView>(R.id.product_option_with_inventory_recyclerview)
        feed.play { units.isShown && units.childCount == 2 }
        units.getChildAt(1).performClick()
        feed.play { drawer.findViewById<View>(R.id.add_to_cart).isShown }

        drawer.findViewById<View>(R.id.add_to_cart).performClick()
        // Waits for the server's cart first, then for the toast that follows.
        shop.await { cart().contains("1042") }
        feed.play { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(listOf("1042"), cart())
        // The button is enabled again once the add has finished.
        assertTrue(drawer.findViewById<View>(R.id.add_to_cart).isEnabled)

        drawer.findViewById<View>(R.id.cart_icon).performClick()
        // The cart icon must start CartActivityV2.
        assertEquals(CartActivityV2::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun addToCartIsEnabledOnTheNextProductsPage() {
        val drawer = openProduct("[${product("101", "Matte Lipstick")}, ${product("102", "Liquid Lipstick")}]")
        // Back returns the flipper to the product list, which removes the detail view, so
        // add_to_cart can no longer be found.
        drawer.findViewById<ViewFlipper>(R.id.view_flipper).currentView.findViewById<View>(R.id.product_list_back).performClick()
        feed.play { drawer.findViewById<View>(R.id.add_to_cart) == null }
        drawer.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(1).performClick()
        feed.play { drawer.findViewById<View>(R.id.add_to_cart)?.isShown == true }
        // The second product's add button starts enabled.
        assertTrue(drawer.findViewById<View>(R.id.add_to_cart).isEnabled)
    }

    @Test
    fun viewProductInTheDrawerOpensTheAppsProductScreen() {
        openProduct("[${product("101", "Matte Lipstick")}]").findViewById<View>(R.id.product_web_btn).performClick()
        val screen = Robolectric.buildActivity(ProductScreenActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // The product screen that starts must load the product's name from the shop server.
        shop.await { screen.findViewById<TextView>(R.id.name_text)?.text?.toString() == "Matte Lipstick" }
    }

    /**
     * Gives an empty list when there is no cart or no "c1".
     */
    private fun cart() = shop.state.getAsJsonObject("carts")?.getAsJsonArray("c1")?.map { it.asJsonObject.get("variant_id").asString }.orEmpty()

    @Test
    fun theCallToActionOpensItsPageInTheWebPageActivity() {
        val page = feed.page(openPlayer(0))!!
        // A tag on the call to action marks it as ready for a tap.
        feed.play { page.cta?.tag != null }
        page.cta!!.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val url = video(0).getAsJsonObject("callToAction").get("url").asString
        assertEquals(url, intent.getStringExtra("action_url"))
        val web = Robolectric.buildActivity(FireworkWebClientActivity::class.java, intent).setup().get()
        // The web activity loads the call to action's url into its WebView.
        assertEquals(url, shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        web.findViewById<View>(R.id.back).performClick()
        // Its back button finishes the activity.
        assertTrue(web.isFinishing)
    }
}
