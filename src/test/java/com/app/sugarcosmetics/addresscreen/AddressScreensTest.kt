/*
 * Robolectric tests that drive the address screens end to end against the server held by
 * ShopServerRule, whose JSON state is read back to check what each screen sent. A bare
 * AppCompatActivity serves as the launch point: Navigator calls start screens from it, its shadow
 * hands back the started intent, and started() builds the target activity from that intent. Tests
 * fill EditText fields and click buttons, then poll with shop.await until the asynchronous result
 * shows, either in a view or in shop.state. Customer tests call signIn() first; guest tests go
 * through guestCheckout, which leaves Analytics holding the guest's user id.
 */
package com.app.sugarcosmetics.addresscreen

import analytics.Analytics
import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.juspay_Test.JusPayPaymentActivity
import com.app.sugarcosmetics.juspay_Test.JusPayStatusActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.google.gson.JsonParser
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class AddressScreensTest {

    /**
     * The rule gives each test its own server and state, and every helper here reads or waits
     * through it.
     */
    @get:Rule
    val shop = ShopServerRule()

    private lateinit var home: AppCompatActivity

    @Before
    fun start() {
        // Only a launching host: it shows no screen of its own, and its shadow records the intents
        // that Navigator starts from it.
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    private fun signIn() {
        // Customer tests call this before any navigation; the guest tests skip it, so their
        // checkout falls through to the login screen.
        shop.signIn(home)
    }

    /** c1's addresses on the server. */
    private fun addresses() = shop.state.getAsJsonArray("customers")[0].asJsonObject.getAsJsonArray("addresses")

    /**
     * Waits until from has started something, takes that intent off the shadow's queue, and checks
     * its target class by name. It then builds and sets up the activity with the same intent so
     * its extras reach it, and fails the test if the wrong screen opened.
     */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        shop.await { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The chooser is found by its REQUEST_KEY tag; the result is null until the cart has shown it,
     * which is why rows() and the waits use safe calls.
     */
    private fun sheet(activity: AppCompatActivity) = activity.supportFragmentManager.findFragmentByTag(ChooseAddressFragment.REQUEST_KEY) as ChooseAddressFragment?

    private fun rows(activity: AppCompatActivity) = sheet(activity)?.view?.findViewById<RecyclerView>(R.id.recycler_view_address)

    private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)

    /**
     * Sets each field's text in the order given; the later waits for city and state rely on
     * setText alone reaching the form's listeners.
     */
    private fun type(activity: Activity, vararg values: Pair<Int, String>) = values.forEach { (id, value) -> field(activity, id).setText(value) }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun anAddressAddedAtCheckoutIsListedAndChosen() {
        signIn()
        Navigator.openCart(home)
        // The controller is kept so the cart can be paused and resumed after the form closes.
        val controller = Robolectric.buildActivity(CartActivityV2::class.java, shadowOf(home).nextStartedActivity).setup()
        val cart = controller.get()
        // Pay is only clicked once the server's cart has loaded into cart.content.
        shop.await { cart.content.cart != null }
        click(cart, R.id.button_pay)
        // The signed-in customer starts with one saved address, so the sheet shows one row.
        shop.await { rows(cart)?.childCount == 1 }
        sheet(cart)!!.requireView().findViewById<View>(R.id.button_add_address).performClick()

        // The sheet's add button starts AddressActivity from the cart.
        val form = started(cart, AddressActivity::class.java)
        type(form, R.id.edittext_first_name to "Neha", R.id.edittext_last_name to "Shah", R.id.edittext_phone to "9000000009",
            R.id.edittext_flat to "Flat 4", R.id.edittext_street to "Linking Road", R.id.edittext_address_line to "Sea View",
            R.id.edittext_landmark to "Near the park", R.id.edittext_pincode to "400001")
        // Entering pincode 400001 makes the form look it up and fill city and state: the wait ends
        // once the city reads Mumbai, and the state is then expected to read Maharashtra.
        shop.await { field(form, R.id.edittext_city).text.toString() == "Mumbai" }
        assertEquals("Maharashtra", field(form, R.id.edittext_state).text.toString())
        click(form, R.id.button_save_address)
        shop.await { form.isFinishing }
        // The new address is the second, with id 2. Address1 joins street and flat as "Linking
        // Road, Flat 4", the landmark goes in address2, name joins first and last name, and
        // pincode, city and state are sent as zip, city and province.
        assertEquals(JsonParser.parseString("""{"name": "Neha Shah", "address1": "Linking Road, Flat 4", "address2": "Near the park",
            "street": "Linking Road", "first_name": "Neha", "last_name": "Shah", "phone": "9000000009", "city": "Mumbai", "zip": "400001",
            "province": "Maharashtra", "address_line": "Sea View", "id": 2}"""), addresses()[1])

        // Back on the cart, the sheet lists the new address; choosing it delivers there.
        controller.pause().resume()
        // Pausing and resuming stands in for coming back from the form; the sheet then lists two
        // rows.
        shop.await { rows(cart)?.childCount == 2 }
        // Tapping the second row makes the new address the cart's selectedAddress, and the
        // delivery line echoes its name and zip.
        rows(cart)!!.getChildAt(1).performClick()
        assertEquals(2L, cart.selectedAddress()?.id)
        assertEquals("Deliver to Neha Shah, 400001", cart.findViewById<android.widget.TextView>(R.id.address_estimated_delivery_tentative).text.toString())
    }

    @Test
    fun anAddressIsChangedAndDeletedFromTheAccountMenu() {
        signIn()
        Navigator.openAddresses(home)
        shop.await { rows(home)?.childCount == 1 }
        // Each account row has its own change button; the only row opens UpdateAddressActivity
        // prefilled.
        rows(home)!!.getChildAt(0).findViewById<View>(R.id.button_change).performClick()
        val edit = started(home, UpdateAddressActivity::class.java)
        // The form is filled from the saved address, whose flat is "12 Marine Drive".
        assertEquals("12 Marine Drive", field(edit, R.id.edittext_flat).text.toString())
        type(edit, R.id.edittext_street to "Marine Lines", R.id.edittext_phone to "9000000001")
        click(edit, R.id.button_save_address)
        shop.await { edit.isFinishing }
        // Saving keeps id 1 and rebuilds address1 from the new street and the unchanged flat:
        // "Marine Lines, 12 Marine Drive".
        val saved = addresses()[0].asJsonObject
        assertEquals(listOf("Marine Lines, 12 Marine Drive", "Marine Lines", "9000000001", "Mumbai", "1"),
            listOf("address1", "street", "phone", "city", "id").map { saved.get(it).asString })

        // The list is opened again so the second form is prefilled from the saved values, not from
        // the first form.
        Navigator.openAddresses(home)
        shop.await { rows(home)?.childCount == 1 }
        rows(home)!!.getChildAt(0).findViewById<View>(R.id.button_change).performClick()
        val again = started(home, UpdateAddressActivity::class.java)
        assertEquals(listOf("12 Marine Drive", "Marine Lines"), listOf(R.id.edittext_flat, R.id.edittext_street).map { field(again, it).text.toString() })
        click(again, R.id.button_delete_address)
        shop.await { again.isFinishing }
        // Deleting removes the customer's only address from the server.
        assertEquals(0, addresses().size())
    }

    @Test
    fun anUnknownPincodeShowsTheErrorAndAnEmptyRequiredFieldIsRefused() {
        signIn()
        Navigator.openAddAddress(home)
        val form = started(home, AddressActivity::class.java)
        type(form, R.id.edittext_last_name to "Shah", R.id.edittext_phone to "9000000009", R.id.edittext_flat to "Flat 4",
            R.id.edittext_street to "Linking Road", R.id.edittext_pincode to "999999")
        // An unknown pincode, 999999, sets an error on the pincode field instead of filling city
        // and state.
        shop.await { field(form, R.id.edittext_pincode).error != null }
        assertEquals("We could not find the pincode 999999", field(form, R.id.edittext_pincode).error.toString())
        assertEquals("", field(form, R.id.edittext_city).text.toString())

        // City and state are filled by hand so that first name is the only required field left
        // empty.
        type(form, R.id.edittext_city to "Pune", R.id.edittext_state to "Maharashtra")
        click(form, R.id.button_save_address)
        // The save is refused at once, with no wait: the required-field error lands on first name,
        // the form stays open and the server still has just the one existing address.
        assertEquals(form.getString(R.string.error_required_field), field(form, R.id.edittext_first_name).error.toString())
        assertFalse(form.isFinishing)
        assertEquals(1, addresses().size())
    }

    /** The cart's checkout without signing in: the guest checkout screen, once the server has given the guest an id. */
    private fun guestCheckout(cart: CartActivityV2): GuestCheckoutActivity {
        shop.await { cart.content.cart != null }
        // Clearing first means the peek below sees only what the pay click starts.
        shadowOf(cart).clearNextStartedActivities()
        click(cart, R.id.button_pay)
        // The login screen: back without signing in, checkout goes on as a guest.
        shop.await { shadowOf(cart).peekNextStartedActivityForResult() != null }
        // Hands the login screen a cancelled result, as if the user backed out; the cart then
        // treats the checkout as a guest's.
        shadowOf(cart).receiveResult(shadowOf(cart).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        shadowOf(cart).clearNextStartedActivities()
        // The second pay click, still without sign-in, opens the guest checkout screen.
        click(cart, R.id.button_pay)
        // Waits until Analytics has a user id, the guest id that the form's save then sends.
        return started(cart, GuestCheckoutActivity::class.java).also { shop.await { Analytics.getUserId() != null } }
    }

    @Test
    fun aGuestsDetailsAndAddressReachTheServerWithEveryField() {
        Navigator.openCart(home)
        val cart = Robolectric.buildActivity(CartActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val guest = guestCheckout(cart)
        // Captured now so the expected JSON can hold the same guest id.
        val userId = Analytics.getUserId()
        type(guest, R.id.edittext_first_name to "Ravi", R.id.edittext_last_name to "Kumar", R.id.edittext_phone to "9000000010",
            R.id.edittext_flat to "Flat 9", R.id.edittext_street to "Janpath", R.id.edittext_address_line to "Sunrise Apartments",
            R.id.edittext_landmark to "Opposite the bank", R.id.edittext_instructions to "Ring twice", R.id.edittext_pincode to "110001")
        // Pincode 110001 fills the state with Delhi and the city with New Delhi, both checked in
        // the saved JSON.
        shop.await { field(guest, R.id.edittext_state).text.toString() == "Delhi" }
        click(guest, R.id.button_save_address)
        // The save is done once guest.payment is set.
        shop.await { guest.payment != null }

        // single() fails unless exactly one guest record was written.
        val saved = shop.state.getAsJsonArray("guests").single().asJsonObject
        // Unlike the customer form, the guest's address1 is the flat alone, and the instructions
        // field is sent as well.
        assertEquals(JsonParser.parseString("""{"user_id": "$userId", "name": "Ravi Kumar", "address1": "Flat 9", "first_name": "Ravi",
            "last_name": "Kumar", "phone": "9000000010", "city": "New Delhi", "instructions": "Ring twice", "province": "Delhi",
            "address2": "Opposite the bank", "zip": "110001", "street": "Janpath", "address_line": "Sunrise Apartments"}"""), saved.get("address"))
        // payment destructures into the bag, the address and the guest details handed on to
        // payment.
        val (bag, address, details) = guest.payment!!
        // The bag passed on holds the same products as the cart.
        assertEquals(cart.content.cart?.products, bag?.products)
        assertEquals(listOf("Ravi Kumar", "Flat 9", "110001"), listOf(address.name, address.address1, address.zip))
        assertEquals(listOf(userId, "Ravi", "Kumar"), listOf(details?.user_id, details?.first_name, details?.last_name))
    }

    @Test
    fun aGuestGoesOnFromTheAddressToPayAsAGuest() {
        Navigator.openCart(home)
        val guest = guestCheckout(Robolectric.buildActivity(CartActivityV2::class.java, shadowOf(home).nextStartedActivity).setup().get())
        type(guest, R.id.edittext_first_name to "Ravi", R.id.edittext_last_name to "Kumar", R.id.edittext_phone to "9000000010",
            R.id.edittext_flat to "Flat 9", R.id.edittext_street to "Janpath", R.id.edittext_pincode to "400001")
        shop.await { field(guest, R.id.edittext_state).text.toString() == "Maharashtra" }
        click(guest, R.id.button_save_address)

        // Here the save opens the payment screen directly.
        val payment = started(guest, JusPayPaymentActivity::class.java)
        // The payment screen is in guest mode, and its guest details carry the Analytics id.
        assertEquals(listOf(true, true, Analytics.getUserId()), listOf(payment.isGuest, payment.guestAvailable, payment.guestUserDetails?.user_id))
        assertEquals("Ravi Kumar", payment.findViewById<TextView>(R.id.textview_deliveringTo_name).text.toString())

        // The guest's bag is empty: the screen places a free order for the guest and shows its thank-you page.
        val status = started(payment, JusPayStatusActivity::class.java)
        // The last order in the server state is the one this free checkout placed.
        val order = shop.state.getAsJsonArray("orders").last().asJsonObject
        // The status screen shows that order's number after "Order ".
        shop.await { status.findViewById<TextView>(R.id.textview_order_number).text.toString() == "Order " + order.get("order_number").asString }
        assertEquals(listOf("free", Analytics.getUserId()), listOf(order.get("payment_mode").asString, order.get("user_id").asString))
    }
}
