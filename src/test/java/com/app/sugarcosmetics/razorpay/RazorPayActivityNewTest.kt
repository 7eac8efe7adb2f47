package com.app.sugarcosmetics.razorpay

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
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class RazorPayActivityNewTest {

    @get:Rule
    val shop = ShopServerRule()

    private fun methodsScreen(): RazorPayActivityNew {
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigator.openActivity(home, Constants.Activity.razorPayActivity)
        val screen = Robolectric.buildActivity(RazorPayActivityNew::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shop.await { screen.findViewById<RecyclerView>(R.id.recyclerview_methods).findViewHolderForAdapterPosition(8) != null }
        return screen
    }

    private fun card(screen: RazorPayActivityNew) =
        screen.findViewById<RecyclerView>(R.id.recyclerview_methods).findViewHolderForAdapterPosition(4) as CardViewHolder

    /** The card row opened, a number typed and the CVV field focused (its length follows the card type). */
    private fun typeCard(screen: RazorPayActivityNew, number: String): CardViewHolder {
        card(screen).itemView.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(card(screen).binding.expandableLayout.isExpanded)
        val row = card(screen)
        row.binding.editCardNumber.setText(number)
        row.binding.editCardNumber.requestFocus()
        row.binding.editCvv.requestFocus()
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
    }

    @Test
    fun amexAsksForFourCvvDigitsAndVisaForThree() {
        val screen = methodsScreen()
        val amex = typeCard(screen, "378282246310005")
        assertEquals("3782 8224 6310 005", amex.binding.editCardNumber.text.toString())
        amex.binding.editCvv.setText("12345")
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
        assertEquals("", screen.findViewById<TextView>(R.id.textview_payment_status).text.toString())
        visa.binding.editCvv.setText("123")
        visa.binding.buttonContinue.performClick()
        shop.await { screen.findViewById<TextView>(R.id.textview_payment_status).text.isNotEmpty() }
        assertEquals("Payment failed: Payment not completed", screen.findViewById<TextView>(R.id.textview_payment_status).text.toString())
    }

    @Test
    fun savedCardCvvDialogRefusesTwoDigitsAndGoesOnWithThree() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var submitted = false
        SugarLastPaymentCvvFragment.onSubmit(object : SugarLastPaymentCvvFragment.Callback {
            override fun onTapped() {
                submitted = true
            }
        })
        SugarLastPaymentCvvFragment.show(host, "token_1")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = (host.supportFragmentManager.findFragmentByTag("last_payment_cvv") as SugarLastPaymentCvvFragment).dialog as AlertDialog
        val cvv = dialog.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.textinput_cvv)!!.editText!!
        cvv.setText("12")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(submitted)
        assertTrue(dialog.isShowing)
        cvv.setText("123")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(submitted)
    }
}
