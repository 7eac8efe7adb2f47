/*
 * Takes a signed-in customer with a one-item cart from checkout through the payment screen to the
 * status screen, with the payment SDK replaced by HyperServiceHolder's switches and request log.
 * Before each test, start signs customer 1001 in, writes the profile login would keep and puts one
 * item priced 349 in the server cart. checkout sends that cart to an address, builds the payment
 * activity from the intent it starts and waits until it is ready; status does the same for the
 * status screen. Tests then read the SDK requests from HyperServiceHolder.processed and the
 * server's records from shop.state, and reset clears the shared switches and the draft lifetime
 * property so tests do not affect each other.
 */
package com.app.sugarcosmetics.juspay_Test

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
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
import prefs.SessionStore

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class PaymentTest {

    @get:Rule
    val shop = ShopServerRule()

    /**
     * A bare activity that serves as the context for sign-in and checkout.
     */
    private lateinit var home: AppCompatActivity

    @Before
    fun start() {
        home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Customer id "1001" is the key the cart, saved UPI ids and order checks below use.
        shop.signIn(home, "1001")
        // what login keeps of the customer
        home.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().putString("customer_id", "1001")
            .putString("user", Gson().toJson(UserObject("kavya@example.com", null, null, "Kavya", "Nair", "normal", null, "1001", "9000000004"))).apply()
        // The server cart is keyed by customer id; one line of 349 × 1 gives the 349.00 amount the
        // tests expect.
        shop.state.add("carts", JsonParser.parseString("{\"1001\": [{\"product_id\": \"201\", \"variant_id\": \"2011\", \"price\": 349, \"quantity\": 1}]}"))
    }

    @After
    fun reset() {
        // The tests treat false as an unpaid outcome, so payments fail unless a test sets it to
        // true before checkout.
        HyperServiceHolder.charged = false
        HyperServiceHolder.processed.clear()
        // With no installed UPI app registered, the UPI apps section stays hidden.
        HyperServiceHolder.installedUpiApps.clear()
        // Removes any short draft lifetime a test set, so later tests get the server's default.
        System.clearProperty("shop.draftMinutes")
    }

    /** The cart's checkout to an address; the payment screen it opens, once its draft order and methods are in. */
    private fun checkout(ready: (JusPayPaymentActivity) -> Boolean = { it.findViewById<View>(R.id.juspayments_walletLayout).visibility == View.VISIBLE }): JusPayPaymentActivity {
        // Checks out to an address with pin 400001; the cart screen it returns starts the payment
        // screen once the draft order is made.
        val cart = shop.checkout(home, Address(name = "Kavya Nair", address1 = "12 Marine Drive", zip = "400001"))
        shop.await { shadowOf(cart).peekNextStartedActivity() != null }
        val intent = shadowOf(cart).nextStartedActivity
        assertEquals(JusPayPaymentActivity::class.java.name, intent.component!!.className)
        // Robolectric does not launch started activities, so the payment activity is built from
        // the recorded intent.
        val payment = Robolectric.buildActivity(JusPayPaymentActivity::class.java, intent).setup().get()
        // The default readiness check is the wallet section becoming visible; a free bag passes {
        // true } because its methods may never show.
        shop.await { ready(payment) }
        return payment
    }

    private fun text(activity: AppCompatActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun rows(activity: AppCompatActivity, id: Int) = activity.findViewById<RecyclerView>(id).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.text_view).text.toString() }
    }

    /** The status screen the payment screen opened, once it shows the server's status. */
    private fun status(payment: AppCompatActivity): JusPayStatusActivity {
        // The status screen's intent is recorded asynchronously, so it is awaited before being
        // taken.
        shop.await { shadowOf(payment).peekNextStartedActivity() != null }
        val status = Robolectric.buildActivity(JusPayStatusActivity::class.java, shadowOf(payment).nextStartedActivity).setup().get()
        // Ready once either the status text or the order number is filled.
        shop.await { text(status, R.id.textview_payment_status).isNotEmpty() || text(status, R.id.textview_order_number).isNotEmpty() }
        return status
    }

    /**
     * Defaults to a valid expiry, month 12; tests pass a different expiry to trigger validation.
     */
    private fun payByCard(payment: JusPayPaymentActivity, expiry: String = "12/40") {
        payment.findViewById<View>(R.id.juspayments_card).performClick()
        payment.findViewById<EditText>(R.id.juspayments_editTextCardNumber).setText("4111 1111 1111 1111")
        payment.findViewById<EditText>(R.id.juspayments_editTextExpiry).setText(expiry)
        payment.findViewById<EditText>(R.id.juspayments_editTextCvv).setText("123")
        payment.findViewById<View>(R.id.juspayments_button_continue).performClick()
    }

    @Test
    fun checkoutOpensThePaymentScreenWithTheAmountAddressAndMethods() {
        val payment = checkout()
        assertEquals("\u20B9349.00", text(payment, R.id.juspayments_amtTV))
        assertEquals("Kavya Nair", text(payment, R.id.textview_deliveringTo_name))
        // the draft order's amount is the bag's total
        payment.buildDraftOrder()!!.let { assertEquals(it.total, it.amount) }
        // one section opens at a time
        payment.findViewById<View>(R.id.juspayments_wallet).performClick()
        shop.await { rows(payment, R.id.juspayments_walletsRV) == listOf("PhonePe") }
        payment.findViewById<View>(R.id.juspayments_paylater).performClick()
        shop.await { rows(payment, R.id.juspayments_paylaterRV) == listOf("LazyPay") }
        // The net banking entry stays visible while other sections open.
        assertEquals(View.VISIBLE, payment.findViewById<View>(R.id.juspayments_netbanking).visibility)
        // no UPI app is installed
        assertEquals(View.GONE, payment.findViewById<View>(R.id.juspayments_upiAppsLayout).visibility)
    }

    @Test
    fun anUnpaidCardPaymentShowsTheFailedStatus() {
        val payment = checkout()
        // month 0 is refused before the SDK is asked
        payByCard(payment, "00/40")
        // The error is shown on the expiry field's TextInputLayout.
        assertEquals("Please enter valid month", payment.findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error)
        // No eligibility request reached the SDK, so the bad month was refused locally.
        assertTrue(HyperServiceHolder.processed.none { it.getJSONObject("payload").getString("action") == "eligibility" })
        payByCard(payment)
        val status = status(payment)
        shop.await { text(status, R.id.textview_payment_status).isNotEmpty() }
        assertEquals("Payment Failed", text(status, R.id.textview_payment_status))
        val card = HyperServiceHolder.processed.last().getJSONObject("payload")
        assertEquals("cardTxn", card.getString("action"))
        // The spaces typed in the card number are removed before it reaches the SDK.
        assertEquals("4111111111111111", card.getString("cardNumber"))
        // An unpaid payment leaves no server order for customer 1001 that carries a payment order
        // id.
        assertTrue(shop.state.getAsJsonArray("orders").none { it.asJsonObject.get("customer_id").asString == "1001" && it.asJsonObject.has("juspay_order_id") })
    }

    @Test
    fun aChargedCardPaymentShowsTheThankYouPageOfTheServersOrder() {
        // Set before checkout so the card transaction ends as paid.
        HyperServiceHolder.charged = true
        val payment = checkout()
        payByCard(payment)
        val status = status(payment)
        shop.await { text(status, R.id.textview_order_number).isNotEmpty() }
        assertEquals("Payment Successful", text(status, R.id.textview_payment_status))
        val order = shop.state.getAsJsonArray("orders").last().asJsonObject
        // The shown order number comes from the last order the server recorded.
        assertEquals("Order " + order.get("order_number").asString, text(status, R.id.textview_order_number))
        assertEquals("\u20B9349.00", text(status, R.id.textview_order_total))
        // A paid card order is recorded as prepaid.
        assertEquals("prepaid", order.get("payment_mode").asString)
    }

    @Test
    fun cashOnDeliveryPlacesTheOrder() {
        // the checkout delivers to 400001, which takes cash on delivery
        val payment = checkout()
        assertEquals(View.VISIBLE, payment.findViewById<View>(R.id.juspayments_codLayout).visibility)
        payment.findViewById<View>(R.id.juspayments_codLayout).performClick()
        // The cash button shows the full bag amount.
        assertEquals("Pay \u20B9349.00 By Cash", text(payment, R.id.juspayments_codBtn))
        payment.findViewById<View>(R.id.juspayments_codBtn).performClick()
        val status = status(payment)
        val order = shop.state.getAsJsonArray("orders").last().asJsonObject
        // A cash order is recorded with the payment mode "cod".
        assertEquals("cod", order.get("payment_mode").asString)
        assertEquals("Order " + order.get("order_number").asString, text(status, R.id.textview_order_number))
    }

    @Test
    fun aNewUpiIdIsVerifiedSavedAndDeletedAndAnEmptyOneIsRefused() {
        val payment = checkout()
        payment.findViewById<View>(R.id.juspayments_card_add_new_vpa).performClick()
        // Paying with an empty UPI id must be refused on the field before any request.
        payment.findViewById<View>(R.id.juspayments_vpa_payBtn).performClick()
        assertEquals("Please enter a valid UPI ID", payment.findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error)
        payment.findViewById<EditText>(R.id.juspayments_vpa_et).setText("asha@okaxis")
        payment.findViewById<View>(R.id.juspayments_vpa_payBtn).performClick()
        // A valid id is verified, saved on the server and listed on screen.
        shop.await { rows(payment, R.id.juspayments_vpalistRV) == listOf("asha@okaxis") }
        assertEquals(1, shop.state.getAsJsonArray("saved_vpas").size())
        // Manage switches the list into delete mode, and its label becomes Close.
        payment.findViewById<View>(R.id.juspayments_vpa_manage).performClick()
        assertEquals("Close", text(payment, R.id.juspayments_vpa_manage))
        // In delete mode, tapping a saved id deletes it from the server and then from the list.
        payment.findViewById<RecyclerView>(R.id.juspayments_vpalistRV).getChildAt(0).performClick()
        shop.await { shop.state.getAsJsonArray("saved_vpas").size() == 0 }
        shop.await { rows(payment, R.id.juspayments_vpalistRV).isEmpty() }
    }

    /** The transaction the status screen handed to the payment SDK. */
    private fun transaction() = HyperServiceHolder.processed.last { it.getJSONObject("payload").getString("action").endsWith("Txn") }.getJSONObject("payload")

    /**
     * last_payments may be absent, hence the safe calls; returns the entry for customer 1001, or
     * null.
     */
    private fun lastPayment() = shop.state.getAsJsonArray("last_payments")?.firstOrNull { it.asJsonObject.get("customer_id").asString == "1001" }?.asJsonObject

    private fun pick(activity: AppCompatActivity, list: Int, name: String) {
        shop.await { rows(activity, list).contains(name) }
        // The row's index in rows matches its child index, since both read the same laid-out
        // children.
        activity.findViewById<RecyclerView>(list).getChildAt(rows(activity, list).indexOf(name)).performClick()
    }

    @Test
    fun anInstalledUpiAppPaysAndIsKeptAsTheLastMethod() {
        // Registers an app as installed by package name and label, which makes the UPI apps
        // section show.
        HyperServiceHolder.installedUpiApps.add("com.phonepe.app" to "PhonePe")
        val payment = checkout()
        assertEquals(View.VISIBLE, payment.findViewById<View>(R.id.juspayments_upiAppsLayout).visibility)
        pick(payment, R.id.juspayments_upiAppsRV, "PhonePe")
        assertEquals("Payment Failed", text(status(payment), R.id.textview_payment_status))
        // The UPI app is passed to the SDK by its package name.
        assertEquals("com.phonepe.app", transaction().getString("payWithApp"))
        shop.await { lastPayment()?.get("paymentMethodType")?.asString == "UPI" }
        // The server keeps the app's label under childrens as the customer's last method.
        assertEquals("PhonePe", lastPayment()!!.getAsJsonObject("childrens").get("appName").asString)
    }

    @Test
    fun aSavedUpiIdPays() {
        // Seeds a saved UPI id for customer 1001 on the server before checkout.
        shop.state.add("saved_vpas", JsonParser.parseString("[{\"id\": \"v1\", \"customer_id\": \"1001\", \"vpa_id\": \"asha@okaxis\"}]"))
        val payment = checkout()
        pick(payment, R.id.juspayments_vpalistRV, "asha@okaxis")
        assertEquals("Payment Failed", text(status(payment), R.id.textview_payment_status))
        // The saved id is sent as custVpa.
        assertEquals("asha@okaxis", transaction().getString("custVpa"))
        shop.await { lastPayment()?.get("paymentMethodType")?.asString == "VPA" }
    }

    @Test
    fun aChargedWalletPaymentShowsTheThankYouPage() {
        HyperServiceHolder.charged = true
        val payment = checkout()
        payment.findViewById<View>(R.id.juspayments_wallet).performClick()
        // The wallet section must be opened before its list fills.
        pick(payment, R.id.juspayments_walletsRV, "PhonePe")
        val status = status(payment)
        shop.await { text(status, R.id.textview_order_number).isNotEmpty() }
        assertEquals("walletTxn", transaction().getString("action"))
        // The wallet is sent as an upper-case payment method code.
        assertEquals("PHONEPE", transaction().getString("paymentMethod"))
        shop.await { lastPayment()?.get("paymentMethodType")?.asString == "WALLET" }
    }

    @Test
    fun payLaterPays() {
        val payment = checkout()
        payment.findViewById<View>(R.id.juspayments_paylater).performClick()
        // The pay-later entry is picked after its section opens.
        pick(payment, R.id.juspayments_paylaterRV, "LazyPay")
        assertEquals("Payment Failed", text(status(payment), R.id.textview_payment_status))
        // Pay-later is sent as a consumerFinanceTxn with an upper-case method code.
        assertEquals("consumerFinanceTxn", transaction().getString("action"))
        assertEquals("LAZYPAY", transaction().getString("paymentMethod"))
        shop.await { lastPayment()?.get("paymentMethodType")?.asString == "PAY_LATER" }
    }

    @Test
    fun netBankingPaysThroughTheChosenBank() {
        val payment = checkout()
        payment.findViewById<View>(R.id.juspayments_netbanking).performClick()
        // Net banking starts a separate bank list screen instead of opening a section.
        val intent = shadowOf(payment).nextStartedActivity
        assertEquals(JusPayNetBankingActivity::class.java.name, intent.component!!.className)
        val banks = Robolectric.buildActivity(JusPayNetBankingActivity::class.java, intent).setup().get()
        pick(banks, R.id.juspay_netbanking_rv, "State Bank of India")
        // The bank screen starts the status screen, so status is read from it and not from the
        // payment screen.
        assertEquals("Payment Failed", text(status(banks), R.id.textview_payment_status))
        assertEquals("nbTxn", transaction().getString("action"))
        // The chosen bank is sent as an NB_-prefixed method code.
        assertEquals("NB_SBI", transaction().getString("paymentMethod"))
    }

    @Test
    fun aFreeBagIsOrderedWithoutPayment() {
        // Replaces the cart from start with the same item at price 0.
        shop.state.add("carts", JsonParser.parseString("{\"1001\": [{\"product_id\": \"201\", \"variant_id\": \"2011\", \"price\": 0, \"quantity\": 1}]}"))
        // A free bag need not show any payment method, so readiness is not waited on.
        val payment = checkout(ready = { true })
        val status = status(payment)
        val order = shop.state.getAsJsonArray("orders").last().asJsonObject
        // A zero-total order is placed with the payment mode "free" and without an SDK
        // transaction.
        assertEquals("free", order.get("payment_mode").asString)
        assertEquals("Order " + order.get("order_number").asString, text(status, R.id.textview_order_number))
    }

    @Test
    fun aLapsedDraftOrderIsRenewedBeforeThePayment() {
        // A draft lifetime of -1 minutes makes each draft lapse at once, so the payment screen has
        // to renew it before charging.
        System.setProperty("shop.draftMinutes", "-1")
        val payment = checkout()
        payByCard(payment)
        status(payment)
        val drafts = shop.state.getAsJsonArray("draft_orders")
        // Two drafts: the one made at checkout and the renewed one.
        assertEquals(2, drafts.size())
        // The transaction must name the renewed draft's order id, not the lapsed one.
        assertEquals(drafts.last().asJsonObject.get("juspay_order_id").asString, transaction().getString("orderId"))
    }

    @Test
    fun backClosesThePaymentScreen() {
        val payment = checkout()
        payment.onBackPressed()
        // Back must finish the payment screen.
        assertTrue(payment.isFinishing)
    }
}
