/*
 * Drives the OTP login activity end to end under Robolectric against the server held by the rule.
 * Each test opens login through the navigator from a bare caller activity, types and clicks in the
 * screen's views, then waits on the server or the activity. The helpers build on one another:
 * openLogin starts the activity from the intent the navigator recorded, askForOtp then sends the
 * number and waits for the OTP screen to hold a transaction id, and verifyNumber goes on to submit
 * the server's issued code. After each view action the main looper is idled, so posted work runs
 * before the next step. Outcomes are read from the activity result code, the token store, the
 * session preferences and the server's state.
 */
package com.app.sugarcosmetics.login.login_flow_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.ShopServerRule
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs.SessionStore
import session.TokenStore
import viewmodel.OTPViewModel
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OtpLoginTest {
    /**
     * Every test here reaches the server through this rule, through its server, state and await.
     */
    @get:Rule
    val shop = ShopServerRule()

    /**
     * JUnit makes a new test instance per test, so each test gets a fresh caller; it only serves
     * as the screen that asks for login, and its shadow records what the navigator starts.
     */
    private val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Assigned by openLogin; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var login: OTPActivity

    /** Opens login from a screen as the app does, and starts the activity it asked for. */
    private fun openLogin() {
        // Under Robolectric a start is only recorded on the caller's shadow, so the intent is read
        // back and the login activity is built from it by hand.
        Navigator.openLoginForResult(caller, Constants.RequestCode.requestCode,
            Bundle().apply { putString(Constants.source_Screen_Name, "cart screen") })
        val started = shadowOf(caller).nextStartedActivityForResult
        // Checks that the navigator asked for a result under the app's request code, the code the
        // caller would receive the login result on.
        assertEquals(Constants.RequestCode.requestCode, started.requestCode)
        // Building from the started intent carries the source-screen extra into OTPActivity.
        login = Robolectric.buildActivity(OTPActivity::class.java, started.intent).setup().get()
    }

    /**
     * Runs every task now due on the main looper, so posted UI work and replies delivered there
     * finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The non-null assertion makes a missing id fail right here with a NullPointerException.
     */
    private fun view(id: Int): View = login.findViewById<View>(id)!!

    private fun type(id: Int, text: String) {
        (view(id) as EditText).setText(text)
        idle()
    }

    private fun click(id: Int) {
        view(id).performClick()
        idle()
    }

    /**
     * The cast throws ClassCastException if the container holds any other fragment, so this is
     * only called once the OTP step is showing.
     */
    private fun otpScreen() = login.supportFragmentManager.findFragmentById(R.id.otp_container) as OtpRecFragment

    /** Enters the number and waits for the OTP screen's code request to come back. */
    private fun askForOtp(number: String) {
        openLogin()
        type(R.id.edittext_mobile_number, number)
        click(R.id.button_send_me_otp)
        // transactionId turns non-null when the code request's reply arrives, which is how the
        // tests know the server has issued a code.
        shop.await { otpScreen().transactionId != null }
    }

    /** The statusId of the reply once it is no longer LOADING (the first value is a bare SugarResponse). */
    private fun <T> LiveData<T>.statusId(): Int? {
        var statusId: Int? = Constants.ResponseStatus.LOADING
        observeForever { statusId = (it as SugarResponse).statusId }
        shop.await { statusId != Constants.ResponseStatus.LOADING }
        return statusId
    }

    /**
     * Opens the private preferences file named by SessionStore, so the tests can check what login
     * stored.
     */
    private fun session() = login.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE)

    /**
     * The app's toasts use their own layout, so the message is read from its textview_msg; null
     * when no toast has been shown or the view is absent.
     */
    private fun shownToast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.textview_msg)?.text?.toString()

    @Test
    fun numberThenServerIssuedOtpLogsInAndReturnsOk() {
        askForOtp("9000000001")
        // The 10-digit number is shown with the +91 prefix, which is also the form the server keys
        // the issued code by.
        assertTrue((view(R.id.phone_number_text) as TextView).text.endsWith("+919000000001"))
        assertEquals(View.VISIBLE, view(R.id.timer_text).visibility)

        // The code the server generated for the number is typed as the user would type it from the
        // SMS.
        type(R.id.otp_edit, shop.server.issuedOtp("+919000000001"))
        click(R.id.button_validate)
        shop.await { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(TokenStore.getAccessToken(login)!!.isNotEmpty())
        assertTrue(TokenStore.getRefreshToken(login)!!.isNotEmpty())
        assertEquals("c1", session().getString("customer_id", null))
        assertTrue(session().getString("user", null)!!.contains("\"phone\":\"+919000000001\""))
        assertNull("a code is used once", shop.server.issuedOtp("+919000000001"))
    }

    @Test
    fun wrongOtpShowsTheServersMessageAndStoresNothing() {
        askForOtp("9000000001")
        val issued = shop.server.issuedOtp("+919000000001")
        // Picks a six-digit code that always differs from the issued one: 111111 only when the
        // server happened to issue 000000.
        type(R.id.otp_edit, if (issued == "000000") "111111" else "000000")
        click(R.id.button_validate)
        // The verification reply arrives asynchronously, so the test waits for the toast instead
        // of asserting at once.
        shop.await { shownToast() != null }

        assertEquals("The OTP you entered is incorrect", shownToast())
        assertFalse(login.isFinishing)
        assertNull(TokenStore.getAccessToken(login))
        assertNull(session().getString("user", null))
    }

    @Test
    fun shortNumberIsRefusedBeforeAnyRequest() {
        openLogin()
        type(R.id.edittext_mobile_number, "90000")
        click(R.id.button_send_me_otp)

        // With 5 digits the number is refused locally and the number screen stays in the
        // container.
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.otp_container) is OTPFragment)
        assertEquals(login.getString(R.string.error_message_mobile_number), (view(R.id.edittext_mobile_number) as EditText).error)
        // No code exists for the would-be number, which shows that no request reached the server.
        assertNull(shop.server.issuedOtp("+9190000"))
    }

    @Test
    fun resendAfterTheCountdownReplacesTheCode() {
        askForOtp("9000000001")
        val first = otpScreen().transactionId
        click(R.id.textview_resend)
        // A resend click during the countdown leaves the transaction id unchanged, so no new
        // request went out.
        assertEquals("no resend while counting down", first, otpScreen().transactionId)

        // idleFor moves the main looper's clock ahead 31 seconds and runs the delayed ticks,
        // enough for the countdown to end, as the next two assertions check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.GONE, view(R.id.timer_text).visibility)
        assertEquals(login.getString(R.string.title_resend_now), (view(R.id.textview_resend) as TextView).text.toString())
        click(R.id.textview_resend)
        // A second code request gives a new transaction id, which ends the wait.
        shop.await { otpScreen().transactionId != first }
        assertNotEquals(null, shop.server.issuedOtp("+919000000001"))
    }

    @Test
    fun smsSharedByTheUserFillsTheCodeAndLogsIn() {
        askForOtp("9000000001")
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        // Play services, the sender, holds the permission the receiver is registered with.
        shadowOf(login.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // The broadcast carries a SUCCESS status and a consent intent, which the activity is
        // expected to start for a result.
        login.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        idle()
        val asked = shadowOf(login).nextStartedActivityForResult
        // The consent screen the activity started is recognised by its action.
        assertEquals(consent.action, asked.intent.action)

        // The code sits inside other text, so the activity has to pick the digits out of the
        // message.
        val sms = "Your login code is ${shop.server.issuedOtp("+919000000001")}. Do not share it."
        // Delivers the user's approval with the SMS text as the consent screen would; no validate
        // click follows, so login goes ahead from the message alone.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        shop.await { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(TokenStore.getAccessToken(login) != null)
    }

    @Test
    fun smsWithoutACodeLeavesTheTypedCodeToBeVerified() {
        askForOtp("9000000001")
        type(R.id.otp_edit, shop.server.issuedOtp("+919000000001"))
        shadowOf(login.application).grantPermissions(SmsRetriever.SEND_PERMISSION)
        login.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")))
        idle()
        val asked = shadowOf(login).nextStartedActivityForResult
        // The message has no digits, so the code typed earlier stays in place; validate then logs
        // in and no error toast is shown.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your order is on its way."))
        idle()
        click(R.id.button_validate)
        shop.await { login.isFinishing }
        assertNull(shownToast())
    }

    /** Enters the code issued to the number and waits for the screen its answer opens. */
    private fun verifyNumber(number: String) {
        askForOtp(number)
        type(R.id.otp_edit, shop.server.issuedOtp(number))
        click(R.id.button_validate)
        // Waits for the container to leave the OTP step instead of waiting for finish, because a
        // new number or a number shared by several customers leads to another screen.
        shop.await { login.supportFragmentManager.findFragmentById(R.id.otp_container) !is OtpRecFragment }
    }

    private fun customersOf(number: String) =
        shop.state.getAsJsonArray("customers").map { it.asJsonObject }.filter { it["phone"].asString == number }

    @Test
    fun newNumberSignsUpAndIsLoggedIn() {
        verifyNumber("9111111111")
        type(R.id.edittext_first_name, "Nila")
        type(R.id.edittext_last_name, "Das")
        type(R.id.edittext_email, "nila@example.com")
        click(R.id.button_sign_up)
        shop.await { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        // single() fails if sign-up created no customer for the number or more than one.
        val customer = customersOf("9111111111").single()
        assertEquals("nila@example.com", customer["email"].asString)
        assertEquals(customer["id"].asString, session().getString("customer_id", null))
        assertTrue(TokenStore.getAccessToken(login)!!.isNotEmpty())
    }

    @Test
    fun emptyEmailIsRefusedAndNoCustomerIsCreated() {
        verifyNumber("9111111111")
        type(R.id.edittext_first_name, "Nila")
        type(R.id.edittext_last_name, "Das")
        // No email is typed, so the form refuses locally and no customer is created on the server.
        click(R.id.button_sign_up)

        assertEquals(login.getString(R.string.title_email_is_empty_error), (view(R.id.edittext_email) as EditText).error)
        assertFalse(login.isFinishing)
        assertTrue(customersOf("9111111111").isEmpty())
    }

    @Test
    fun numberOfTwoCustomersLogsInAsTheOneChosen() {
        // This number belongs to two customers, so verification leads to a chooser that lists
        // their emails.
        verifyNumber("9000000002")
        val list = (login.supportFragmentManager.findFragmentById(R.id.otp_container) as CustomerSelectionFragment).listView
        assertEquals(listOf("ravi@example.com", "meena@example.com"), (0 until list.count).map { list.getItemAtPosition(it) })
        // Position 1 is the second email; the stored customer id c3 shows that login used that
        // customer.
        shadowOf(list).performItemClick(1)
        shop.await { login.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals("c3", session().getString("customer_id", null))
    }

    @Test
    fun contactUsWritesAMailGuestLeavesWithoutLoginAndTruecallerIsRefused() {
        openLogin()
        // The Truecaller entry is hidden, and the view model call behind it is checked below to
        // fail.
        assertEquals(View.GONE, view(R.id.imageview_truecaller_login).visibility)
        click(R.id.textview_contact_us)
        // Contact us starts a SENDTO intent, the mail-composing action.
        assertEquals(Intent.ACTION_SENDTO, shadowOf(login).nextStartedActivity.action)
        click(R.id.textview_continue_as_guest)
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).resultCode)

        // The view model is built directly, outside any activity; statusId waits for its first
        // reply that is not loading.
        val reply = OTPViewModel().verifyTruecallerUser(VerifyTruecallerUserRequest(phoneNumber = "+919000000001"))
        assertEquals(Constants.ResponseStatus.FAILED, reply.statusId())
    }
}
