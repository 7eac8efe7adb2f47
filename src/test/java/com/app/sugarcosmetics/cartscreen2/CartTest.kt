/*
 * Robolectric tests of the cart screen and the cart tab, run against ShopServerRule's server.
 * bag() signs in and seeds the first customer's cart in shop.state; openCart() then opens
 * CartActivityV2 from the intent Navigator starts and waits for the server's cart, and most tests
 * call the two in that order. Rows are matched by product title among the cart list's laid-out
 * children, and totals are read as text from the window, so each expected rupee string follows
 * from the prices seeded in bag(). chooseAddress() takes checkout through the address chooser,
 * which the address and payment tests need before paying.
 */
package com.app.sugarcosmetics.cartscreen2

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.StartTest
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CartQuantityBottomSheetDialogFragment
import com.app.sugarcosmetics.juspay_Test.JusPayPaymentActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import com.google.gson.JsonParser
import navigation.Navigator
import org.junit.Assert.assertEquals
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
class CartTest {

    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity

    @Before
    fun start() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun signIn() {
        shop.signIn(home)
    }

    /** Puts lines (variant to quantity) in c1's bag on the server. */
    private fun bag(vararg lines: Pair<Int, Int>) {
        // Because of this sign-in, every bag() caller is signed in.
        signIn()
        // Variant id to product id and to unit price; only these five variants are known here, and
        // any other id would write null into the JSON. For example 2011 to 1 becomes a line for
        // product 201 at price 349, quantity 1.
        val products = mapOf(1011 to 101, 1012 to 101, 1021 to 102, 2011 to 201, 3011 to 301)
        val prices = mapOf(1011 to 799, 1012 to 799, 1021 to 699, 2011 to 349, 3011 to 1499)
        // Writes the whole line list as one "carts" object keyed by c1.
        shop.state.add("carts", JsonParser.parseString("{\"c1\": [" + lines.joinToString(",") { (variant, quantity) ->
            "{\"product_id\": \"${products[variant]}\", \"variant_id\": \"$variant\", \"price\": ${prices[variant]}, \"quantity\": $quantity}"
        } + "]}"))
    }

    /** Opens the bag as the app does, and waits for the server's cart. */
    private fun openCart(from: AppCompatActivity = home): CartActivityV2 {
        // from matters, because the next started intent is taken from that activity's shadow.
        Navigator.openCart(from)
        val cart = Robolectric.buildActivity(CartActivityV2::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // Returns only once cart.content holds the server's cart, so callers can read totals at
        // once.
        shop.await { cart.content.cart != null }
        return cart
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * childCount counts laid-out rows only; the tall qualifier on the class leaves room for the
     * short carts here to lay out in full.
     */
    private fun rows(cart: AppCompatActivity): List<View> {
        val list = cart.findViewById<RecyclerView>(R.id.recycler_view_cart)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * single fails the test if no row, or more than one, has the title.
     */
    private fun row(cart: AppCompatActivity, title: String) = rows(cart).single { text(it, R.id.textview_product_title) == title }

    /** Pays from the cart and picks an address in the chooser that opens; the cart then shows its delivery date. */
    private fun chooseAddress(cart: CartActivityV2): Address {
        // Pay on a signed-in cart opens the chooser sheet, found by its REQUEST_KEY tag.
        cart.findViewById<View>(R.id.button_pay).performClick()
        shop.await { cart.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) != null }
        // The address is built here and passed straight to the sheet's click handler, without
        // going through the sheet's rows.
        val address = Address(name = "Asha Rao", address1 = "1 MG Road", zip = "400001")
        (cart.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) as ChooseAddressFragment).onAddressClick(address)
        // The estimate turning to "Get it by ..." marks that the choice has reached the cart.
        shop.await { text(cart.window.decorView, R.id.textview_estimated_delivery).startsWith("Get it by") }
        return address
    }

    /**
     * Null when no toast was shown or its view has no textview_msg.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.textview_msg)?.text?.toString()

    @Test
    fun aProductAddedOnTheProductScreenIsInTheCartWithItsBestsellersAndTotals() {
        signIn()
        // The product link is opened as a URL, and the intent it starts targets the product
        // screen.
        Navigator.openUrl(home, "https://shop.example/products/kohl-kajal", null)
        val product = Robolectric.buildActivity(ProductScreenActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Waits until the product name is filled from the server.
        shop.await { text(product.window.decorView, R.id.name_text).isNotEmpty() }
        // Buy now on the single ProductFragment adds the product and starts another screen, whose
        // start the next line awaits.
        product.supportFragmentManager.fragments.filterIsInstance<ProductFragment>().single().fragmentProductBinding.btnBuyNow.performClick()
        shop.await { shadowOf(product).peekNextStartedActivity() != null }
        val cart = openCart(product)
        val kajal = row(cart, "Kohl Kajal")
        // Kajal at 349 with a compare price of 399 and quantity 1; the bag total equals that one
        // line, 349.
        assertEquals("\u20B9349", text(kajal, R.id.textview_variant_price))
        assertEquals("\u20B9399", text(kajal, R.id.textview_compare_price))
        assertEquals("1", text(kajal, R.id.displaya))
        assertEquals("\u20B9349", text(cart.window.decorView, R.id.value_text_view_total))
        // Below the free-shipping threshold, the no-free-shipping title shows.
        assertEquals(cart.getString(R.string.title_no_free_shipping), text(cart.window.decorView, R.id.addItem_freeshipping_text))
        // The bestsellers list fills separately, so it is awaited; its one item is Matte Lipstick.
        shop.await { cart.findViewById<RecyclerView>(R.id.recycler_view_cart_suggestion).childCount == 1 }
        assertEquals("Matte Lipstick", text(cart.findViewById<RecyclerView>(R.id.recycler_view_cart_suggestion).getChildAt(0), R.id.text_view_home_item))
    }

    @Test
    fun aQuantityChangeAndADeleteChangeTheServersCartAndTotals() {
        bag(2011 to 1, 1021 to 1)
        val cart = openCart()
        // 349 for the kajal plus 699 for the liquid lipstick gives 1048.
        assertEquals("\u20B91048", text(cart.window.decorView, R.id.value_text_view_total))
        row(cart, "Kohl Kajal").findViewById<View>(R.id.increment).performClick()
        // The plus raises the kajal to 2: 1048 + 349 = 1397. Each step waits for the server's cart
        // before the next click.
        shop.await { text(cart.window.decorView, R.id.value_text_view_total) == "\u20B91397" }
        assertEquals("2", text(row(cart, "Kohl Kajal"), R.id.displaya))
        row(cart, "Liquid Lipstick").findViewById<View>(R.id.image_view_delete).performClick()
        // Deleting the lipstick takes 699 off: 1397 − 699 = 698.
        shop.await { text(cart.window.decorView, R.id.value_text_view_total) == "\u20B9698" }
        assertEquals(listOf("Kohl Kajal"), rows(cart).map { text(it, R.id.textview_product_title) })
        // The minus at 1 takes the row out.
        row(cart, "Kohl Kajal").findViewById<View>(R.id.decrement).performClick()
        // From 2 down to 1: 698 − 349 = 349.
        shop.await { text(cart.window.decorView, R.id.value_text_view_total) == "\u20B9349" }
        row(cart, "Kohl Kajal").findViewById<View>(R.id.decrement).performClick()
        shop.await { rows(cart).isEmpty() }
    }

    @Test
    fun codesApplyFirstThenOnTopAndAWrongOneGetsTheServersMessage() {
        // Two of variant 1011 at 799 make a subtotal of 1598.
        bag(1011 to 2)
        val cart = openCart()
        val code = cart.findViewById<TextView>(R.id.edit_text_discount_code)
        code.text = "NOPE"
        cart.findViewById<View>(R.id.textview_apply).performClick()
        // A rejected code leaves the totals alone and shows the server's message as a toast.
        shop.await { toast() == "The code NOPE is not valid" }
        code.text = "sugar10"
        cart.findViewById<View>(R.id.textview_apply).performClick()
        // sugar10 takes 160 off 1598, leaving 1438.
        shop.await { text(cart.window.decorView, R.id.value_text_view_total) == "\u20B91438" }
        assertEquals("-\u20B9160", text(cart.window.decorView, R.id.value_text_view_discount))
        code.text = "EXTRA5"
        cart.findViewById<View>(R.id.textview_apply).performClick()
        // The second code is kept as secondary_discount_code rather than replacing the first.
        shop.await { cart.content.cart?.invoice?.secondary_discount_code == "EXTRA5" }
        // The second cut is 72: 1438 − 72 = 1366, in line with 5% of the already discounted 1438
        // (5% of 1598 would be 80).
        assertEquals("\u20B91366", text(cart.window.decorView, R.id.value_text_view_total))
    }

    @Test
    fun checkoutSendsAGuestToLoginAndACustomerToTheAddressChoice() {
        // With no bag() call there is no sign-in, so this cart is a guest's.
        val guestCart = openCart()
        shadowOf(guestCart).clearNextStartedActivities()
        guestCart.findViewById<View>(R.id.button_pay).performClick()
        // A guest's pay starts the OTP login for a result, under the constant request code.
        shop.await { shadowOf(guestCart).peekNextStartedActivityForResult() != null }
        val login = shadowOf(guestCart).nextStartedActivityForResult
        assertEquals(OTPActivity::class.java.name, login.intent.component!!.className)
        assertEquals(Constants.RequestCode.requestCode, login.requestCode)

        // bag() signs in, so the second cart goes on to the address choice.
        bag(2011 to 1)
        val cart = openCart()
        val address = chooseAddress(cart)
        assertEquals(address, cart.selectedAddress())
        // The chosen address shows after "Deliver to" as name and zip.
        assertEquals("Deliver to Asha Rao, 400001", text(cart.window.decorView, R.id.address_estimated_delivery_tentative))
    }

    @Test
    fun anUnverifiedUpiPaymentStartsWithTheChosenAddress() {
        bag(2011 to 1)
        // A last payment of type UPI for c1 is seeded, so the second pay goes straight to the
        // payment screen.
        shop.state.add("last_payments", JsonParser.parseString("[{\"customer_id\": \"c1\", \"paymentMethodType\": \"UPI\", \"childrens\": {\"method\": \"upi\"}}]"))
        val cart = openCart()
        val address = chooseAddress(cart)
        // Clears the earlier starts so the peek below sees only the pay click's.
        shadowOf(cart).clearNextStartedActivities()
        cart.findViewById<View>(R.id.button_pay).performClick()
        shop.await { shadowOf(cart).peekNextStartedActivity() != null }
        val payment = shadowOf(cart).nextStartedActivity
        assertEquals(JusPayPaymentActivity::class.java.name, payment.component!!.className)
        // The address picked in the sheet is passed on as the selectAddress extra.
        assertEquals(address, payment.getParcelableExtra<Address>(Constants.Bundle.selectAddress))
    }

    @Test
    fun aRowAboveThePerItemLimitHasNoPlusAndCheckoutIsRefused() {
        // Six units of one variant, one above the five allowed.
        bag(2011 to 6)
        val cart = openCart()
        val plus = row(cart, "Kohl Kajal").findViewById<View>(R.id.increment)
        // The plus button's background is the grey disabled drawable.
        assertEquals(R.drawable.ic_plus_grey_disabled, shadowOf(plus.background).createdFromResId)
        cart.findViewById<View>(R.id.button_pay).performClick()
        shop.await { toast() == "Max 5 units allowed per product. Please reduce items to proceed" }
        // Checkout is refused, so no address chooser opens.
        assertTrue(cart.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) == null)
    }

    @Test
    fun aFreeGiftStaysGreenAndDeleteTakesItOut() {
        // 2 × 799 = 1598, which brings up the gift offer in its own list.
        bag(1011 to 2)
        val cart = openCart()
        val gifts = cart.findViewById<RecyclerView>(R.id.recycler_view_gwp)
        shop.await { gifts.childCount == 1 }
        // Taking the gift puts a second row, for the kajal, in the cart.
        gifts.getChildAt(0).findViewById<View>(R.id.button_home_item).performClick()
        shop.await { rows(cart).size == 2 }
        val price = row(cart, "Kohl Kajal").findViewById<TextView>(R.id.textview_variant_price)
        // The gift row's price reads Free in green, and the total stays at 1598.
        assertEquals("Free", price.text.toString())
        assertEquals(Color.parseColor("#2D8C00"), price.currentTextColor)
        assertEquals("\u20B91598", text(cart.window.decorView, R.id.value_text_view_total))
        row(cart, "Kohl Kajal").findViewById<View>(R.id.image_view_delete).performClick()
        shop.await { rows(cart).size == 1 }
        // After the gift row is deleted, the offer is listed again.
        assertEquals(1, gifts.childCount)
    }

    @Test
    fun outOfStockRowsAreTakenOut() {
        // Variant 1012 is the sold-out one here, shown on the Matte Lipstick row.
        bag(1012 to 1, 2011 to 1)
        val cart = openCart()
        assertEquals(cart.getString(R.string.title_sold_out), text(row(cart, "Matte Lipstick"), R.id.textview_out_of_stock))
        // Removing the out-of-stock rows leaves one row and hides the remove button.
        cart.findViewById<View>(R.id.text_view_remove_oos).performClick()
        shop.await { rows(cart).size == 1 }
        assertEquals(View.GONE, cart.findViewById<View>(R.id.text_view_remove_oos).visibility)
    }

    @Test
    fun aProductRowOnTheCartTabIsDeleted() {
        bag(2011 to 1, 1021 to 1)
        // Runs on the app's cart tab, not on CartActivityV2.
        val activity = StartTest.launch()
        activity.findViewById<View>(R.id.navigation_cart).performClick()
        val tab = StartTest.visibleFragment(activity) as CartFragment
        // A lambda, so each call looks the list up again from the tab's current view.
        val list = { tab.requireView().findViewById<RecyclerView>(R.id.recycler_view_cart) }
        shop.await { list().childCount == 2 }
        (0 until 2).map { list().getChildAt(it) }.single { text(it, R.id.textview_product_title) == "Liquid Lipstick" }
            .findViewById<View>(R.id.image_view_delete).performClick()
        // With the 699 lipstick deleted, the tab's total is the kajal's 349.
        shop.await { list().childCount == 1 }
        assertEquals("\u20B9349", text(tab.requireView(), R.id.value_text_view_total))
    }

    @Test
    fun aKitRowOnTheCartTabTakesItsQuantityFromTheSheet() {
        // Variant 3011, priced at 1499, is shown as a kit row.
        bag(3011 to 1)
        val activity = StartTest.launch()
        activity.findViewById<View>(R.id.navigation_cart).performClick()
        val tab = StartTest.visibleFragment(activity) as CartFragment
        shop.await { (tab.view?.findViewById<RecyclerView>(R.id.recycler_view_cart)?.childCount ?: 0) == 1 }
        val kit = tab.requireView().findViewById<RecyclerView>(R.id.recycler_view_cart).getChildAt(0)
        // On the kit row the plus opens a quantity sheet instead of adding one.
        kit.findViewById<View>(R.id.increment).performClick()
        shop.await { tab.childFragmentManager.findFragmentByTag(CartQuantityBottomSheetDialogFragment.TAG)?.view != null }
        val sheet = tab.childFragmentManager.findFragmentByTag(CartQuantityBottomSheetDialogFragment.TAG)!!.requireView() as ViewGroup
        // The sheet's five children are TextViews, one per quantity.
        assertEquals(5, sheet.childCount)
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.single { it.text.toString() == "3" }.performClick()
        // Picking 3 sets bag_quantity to 3 in the tab's cart, and the row then shows 3.
        shop.await { tab.content.cart?.bag_quantity == 3 }
        assertEquals("3", text(tab.requireView().findViewById<RecyclerView>(R.id.recycler_view_cart).getChildAt(0), R.id.displaya))
    }
}
