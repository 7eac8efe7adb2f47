/*
 * Tests the payment method screen, RazorPayActivityNew, under Robolectric with the fake shop
 * server of ShopServerRule. Most tests open it through methodsScreen, which starts it from a host
 * activity carrying a cart whose invoice total is 349.00 and waits until all nine method rows are
 * bound. typeCard then expands the card row, types a number and moves focus to the CVV field. The
 * last test instead goes through the cart's checkout with a saved last payment, and checks the CVV
 * sheet that asks for it before the JusPay payment screen opens.
 */
package com.app.sugarcosmetics.razorpay

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.payment.methods.CardViewHolder
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.juspay_Test.JusPayPaymentActivity
import com.google.gson.JsonParser
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A 3000dp tall screen lets all nine rows be laid out, so findViewHolderForAdapterPosition can
 * reach position 8.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class RazorPayActivityNewTest {

    @get:Rule
    val shop = ShopServerRule()

    /** Opened as the payment screen opens it, from a screen opened with the cart. */
    private fun methodsScreen(): RazorPayActivityNew {
        val cart = Cart(invoice = Invoice(total = "349.00"))
        val home = Robolectric.buildActivity(AppCompatActivity::class.java, Intent().putExtra(Constants.Bundle.cart, cart)).setup().get()
        Navigator.openActivity(home, Constants.Activity.razorPayActivity)
        val screen = Robolectric.buildActivity(RazorPayActivityNew::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Position 8 is the last of the nine rows, the cash-on-delivery one, so once it is bound
        // the whole list is.
        shop.await { screen.findViewById<RecyclerView>(R.id.recyclerview_methods).findViewHolderForAdapterPosition(8) != null }
        return screen
    }

    /**
     * Position 4 is the card row in the order that listShowsTheServersMethodsByKind asserts; the
     * cast fails if that order changes.
     */
    private fun card(screen: RazorPayActivityNew) =
        screen.findViewById<RecyclerView>(R.id.recyclerview_methods).findViewHolderForAdapterPosition(4) as CardViewHolder

    /** The card row opened, a number typed and the CVV field focused (its length follows the card type). */
    private fun typeCard(screen: RazorPayActivityNew, number: String): CardViewHolder {
        card(screen).itemView.performClick()
        // Advances the main looper clock by 100 ms, so that work the click posted with a delay
        // runs before the row is checked as expanded.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(card(screen).binding.expandableLayout.isExpanded)
        val row = card(screen)
        row.binding.editCardNumber.setText(number)
        // Focusing the number field first makes the CVV request a real move of focus away from it.
        row.binding.editCardNumber.requestFocus()
        row.binding.editCvv.requestFocus()
        // Runs what the focus changes posted before the row is handed back.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return row
    }

    @Test
    fun listShowsTheServersMethodsByKind() {
        val list = methodsScreen().findViewById<RecyclerView>(R.id.recyclerview_methods)
        assertEquals(listOf("PreferredHeaderViewHolder", "PreferredCardViewHolder", "PickAnotherHeaderViewHolder", "UpiViewHolder",
            "CardViewHolder", "WalletViewHolder", "NetBankingViewHolder", "CredViewHolder", "CodViewHolder"),
            (0 until 9).map { list.findViewHolderForAdapterPosition(it)!!.javaClass.simpleName })
        assertEquals("Paytm", list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<TextView>(R.id.textview_child_name).text.toString())
        // The amount is the invoice total of the cart built in methodsScreen.
        assertEquals("PAY ₹ 349.00 BY CASH", list.findViewHolderForAdapterPosition(8)!!.itemView.findViewById<TextView>(R.id.button_continue_cod).text.toString())
    }

    @Test
    fun amexAsksForFourCvvDigitsAndVisaForThree() {
        val screen = methodsScreen()
        val amex = typeCard(screen, "378282246310005")
        // The 15-digit Amex number comes back grouped 4-4-4-3.
        assertEquals("3782 8224 6310 005", amex.binding.editCardNumber.text.toString())
        amex.binding.editCvv.setText("12345")
        // Of the five digits typed only four stay for Amex; for the Visa number below only three
        // stay.
        assertEquals("1234", amex.binding.editCvv.text.toString())
        val visa = typeCard(screen, "4111111111111111")
        visa.binding.editCvv.setText("12345")
        assertEquals("123", visa.binding.editCvv.text.toString())
    }

    @Test
    fun shortCvvIsRefusedAndAnUnpaidCardShowsTheFailure() {
        val screen = methodsScreen()
        val visa = typeCard(screen, "4111111111111111")
        visa.binding.editCvv.setText("12")
        visa.binding.buttonContinue.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.title_cvv_should_valid_error), visa.binding.editCvv.error.toString())
        // With the CVV refused no payment is tried, so the status line stays empty.
        assertEquals("", screen.findViewById<TextView>(R.id.textview_payment_status).text.toString())
        visa.binding.editCvv.setText("123")
        visa.binding.buttonContinue.performClick()
        shop.await { screen.findViewById<TextView>(R.id.textview_payment_status).text.isNotEmpty() }
        // A three-digit CVV passes the check, and the unpaid result comes back into the status
        // line.
        assertEquals("Payment failed: Payment not completed", screen.findViewById<TextView>(R.id.textview_payment_status).text.toString())
    }

    @Test
    fun aSavedCardLastPaidWithAsksItsCvvAtTheCartsCheckoutAndGoesOnToPaymentWithARightOne() {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        shop.signIn(home)
        shop.state.add("carts", JsonParser.parseString("{\"c1\": [{\"product_id\": \"201\", \"variant_id\": \"2011\", \"price\": 349, \"quantity\": 1}]}"))
        // The last payment of c1 is of type AVAILABLE with the method token token_1, which the CVV
        // sheet later receives as its payment_token argument.
        shop.state.add("last_payments", JsonParser.parseString("[{\"customer_id\": \"c1\", \"paymentMethodType\": \"AVAILABLE\", \"childrens\": {\"method\": \"token_1\"}}]"))
        // shop.checkout returns the cart screen, whose fragment manager holds the CVV sheet.
        val cart = shop.checkout(home, Address(name = "Asha Rao", address1 = "1 MG Road", zip = "400001"))
        shop.await { cart.supportFragmentManager.findFragmentByTag("last_payment_cvv") != null }
        val sheet = cart.supportFragmentManager.findFragmentByTag("last_payment_cvv") as SugarLastPaymentCvvFragment
        assertEquals("token_1", sheet.requireArguments().getString("payment_token"))
        val dialog = sheet.dialog as AlertDialog
        val cvv = dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.textinput_cvv)!!.editText!!
        cvv.setText("12")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // A two-digit CVV leaves the dialog open and starts nothing.
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(cart).nextStartedActivity)
        cvv.setText("123")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // once the server has verified the pincode
        shop.await { shadowOf(cart).peekNextStartedActivity() != null }
        // With a right CVV the JusPay payment screen is started, and the cart screen keeps the
        // method type and the typed CVV for it.
        assertEquals(JusPayPaymentActivity::class.java.name, shadowOf(cart).nextStartedActivity.component!!.className)
        assertEquals(Pair("AVAILABLE", "123"), Pair(cart.payment?.first, cart.savedCvv()))
    }
}
