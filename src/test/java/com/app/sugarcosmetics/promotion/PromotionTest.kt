/*
 * Drives the cart screen end to end against the fake shop server that ShopServerRule runs. The
 * test signs in and seeds the server's JSON state with a cart for customer c1 and the code already
 * applied to it. It opens the cart through Navigator, then opens the coupon list, checks its rows
 * and applies another code. Each wait goes through shop.await, since the cart, the coupon list and
 * the discount all arrive from the server after the call that asks for them.
 */
package com.app.sugarcosmetics.promotion

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.google.gson.JsonParser
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen qualifier lets every coupon row be laid out at once, which the childCount checks
 * need, because a RecyclerView only counts the children it has attached.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class PromotionTest {

    @get:Rule
    val shop = ShopServerRule()

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun theCartsCouponsAreListedAndAChosenOneApplies() {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
        shop.state.add("carts", JsonParser.parseString("""{"c1": [{"product_id": "201", "variant_id": "2011", "price": 349, "quantity": 2}]}"""))
        shop.state.add("cart_codes", JsonParser.parseString("""{"c1": {"primary": "SUGAR10"}}"""))
        Navigator.openCart(home)
        // The cart is built from the intent that Navigator started on home, so it gets the same
        // extras the app would give it.
        val cart = Robolectric.buildActivity(CartActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shop.await { cart.content.cart != null }
        cart.findViewById<View>(R.id.textview_view_coupons).performClick()
        shop.await { cart.findViewById<RecyclerView>(R.id.recyclerview_promotion)?.childCount == 3 }
        val list = cart.findViewById<RecyclerView>(R.id.recyclerview_promotion)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("SUGAR10", "FLAT200", "GLOW15"), rows.map { text(it, R.id.textview_coupon_code) })
        assertEquals("15% off your glow kit", text(rows[2], R.id.textview_coupon_description))
        // SUGAR10 is the code seeded as the cart's primary one, and its row's apply button is
        // expected to be disabled.
        assertFalse(rows[0].findViewById<View>(R.id.button_apply_coupon).isEnabled)
        rows[2].findViewById<View>(R.id.button_apply_coupon).performClick()
        // -₹105 equals 15% of the seeded 2 × 349 = 698, that is 104.7, to the nearest rupee.
        shop.await { text(cart.window.decorView, R.id.value_text_view_discount) == "-\u20B9105" }
        // Applying a code is expected to close the coupon list, so no fragment with its tag is
        // left.
        assertNull(cart.supportFragmentManager.findFragmentByTag(PromotionFragment.TAG))
    }
}
