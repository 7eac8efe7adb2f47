package app.referral

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.entity.referral.ReferredTo
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.SessionStore

@RunWith(RobolectricTestRunner::class)
class ReferralScreenTest {

    @get:Rule
    val shop = ShopServerRule()

    private val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The customer id goes into the session preferences as well as the tokens, because the screen
     * looks up the signed-in customer from those preferences.
     */
    private fun signIn(customerId: String) {
        shop.signIn(home, customerId)
        home.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().putString("customer_id", customerId).commit()
    }

    private fun open(): ReferralActivity {
        Navigator.openReferral(home)
        // Building the activity from the intent Navigator fired keeps its extras the same as in a
        // real launch.
        return Robolectric.buildActivity(ReferralActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * The app's toast uses a custom view, so the message is read from its textview_msg child. The
     * result is null while no toast has been shown yet.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.textview_msg)?.text?.toString()

    @Test
    fun theCustomersCodeAndReferralRewardsShow() {
        signIn("c1")
        val screen = open()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview_credit_reward)
        // Waits for both results, the two reward rows and the code, because they can arrive in
        // separate replies.
        shop.await { list.childCount == 2 && text(screen.window.decorView, R.id.textview_referral_code).isNotEmpty() }
        assertEquals("ASHA100", text(screen.window.decorView, R.id.textview_referral_code))
        // Row 1 is Kavya and row 0 is Meera, so the order the server lists them in is checked as
        // well.
        val kavya = list.getChildAt(1)
        assertEquals("Kavya", text(kavya, R.id.textview_user_name))
        assertEquals("01 Jun 2024", text(kavya, R.id.textview_order_date))
        assertEquals("INR 150", text(kavya, R.id.text_view_price))
        assertEquals("Meera", text(list.getChildAt(0), R.id.textview_user_name))
    }

    @Test
    fun aPendingReferralBoundToARecycledRowShowsNoDateOrAmountOfTheRowBefore() {
        // Kavya has a cashback date and an amount. Meera has only an amount and no date, which
        // makes her the pending case.
        val adapter = CreditRewardAdapter(arrayListOf(ReferredTo(referredToName = "Kavya", cashback_date = 1717243200000, amount = "150"),
            ReferredTo(referredToName = "Meera", amount = "100")))
        val holder = adapter.createViewHolder(home.findViewById(android.R.id.content), 0)
        // The same holder is bound to position 0 and then to position 1, just as RecyclerView
        // reuses a row that has scrolled off.
        adapter.bindViewHolder(holder, 0)
        adapter.bindViewHolder(holder, 1)
        // After the rebind, the date must be empty and the price hidden, not Kavya's values left
        // over from the first bind.
        assertEquals("", text(holder.itemView, R.id.textview_order_date))
        assertEquals(View.INVISIBLE, holder.itemView.findViewById<View>(R.id.text_view_price).visibility)
    }

    @Test
    fun aGuestSeesTheCodeForThoseNotSignedIn() {
        val screen = open()
        // With no sign-in, the code that is shown must be SUGARFRIEND.
        shop.await { text(screen.window.decorView, R.id.textview_referral_code) == "SUGARFRIEND" }
    }

    @Test
    fun aValidCodeAppliesAndAnInvalidOneShowsTheServersMessage() {
        signIn("c2")
        val screen = open()
        screen.binding.edittextReferralCode.setText("NOSUCHCODE")
        screen.binding.buttonApplyReferral.performClick()
        // The toast text is the message the server returned for the unknown code.
        shop.await { toast() == "invalid referral code" }
        screen.binding.edittextReferralCode.setText("ASHA100")
        screen.binding.buttonApplyReferral.performClick()
        shop.await { toast() == "referral applied" }
        // The record for the applied code is appended last, under the name "Ravi", which the test
        // expects for customer c2.
        assertEquals("Ravi", shop.state.getAsJsonArray("referrals").last().asJsonObject.get("name").asString)
    }

    @Test
    fun aWellFormedUpiIdIsSavedAndAMalformedOneRefused() {
        signIn("c1")
        val screen = open()
        screen.binding.buttonAddUpi.performClick()
        // Lets the click's fragment transaction run, so the dialog can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag(UpiReferralDialogFragment.TAG) as UpiReferralDialogFragment
        val field = dialog.requireView().findViewById<EditText>(R.id.edittext_upi_id)
        field.setText("asha.okbank")
        dialog.requireView().findViewById<View>(R.id.button_save_upi).performClick()
        // "asha.okbank" has no "@", so the dialog sets the field error and nothing is sent to the
        // server, and the first customer record still has no upi_id.
        assertEquals(screen.getString(R.string.error_upi_id), field.error.toString())
        assertFalse(shop.state.getAsJsonArray("customers")[0].asJsonObject.has("upi_id"))
        field.setText("asha@okbank")
        dialog.requireView().findViewById<View>(R.id.button_save_upi).performClick()
        // After a valid save, the screen shows the new id and the server's first customer record
        // stores it.
        shop.await { text(screen.window.decorView, R.id.textview_upi_id) == "UPI id: asha@okbank" }
        assertEquals("asha@okbank", shop.state.getAsJsonArray("customers")[0].asJsonObject.get("upi_id").asString)
    }
}
