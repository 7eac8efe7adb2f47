package com.app.sugarcosmetics.login.login_flow_v2

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.otp.VerifyOTPResbody
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.google.gson.Gson
import prefs.SessionStore
import session.TokenStore

/**
 * The login screen: the mobile number (OTPFragment), then the OTP sent to it (OtpRecFragment), then
 * for a number without a customer the sign-up (SignUpFragment), for one with several the choice
 * of customer (CustomerSelectionFragment).
 * Its intent's extras are the first screen's arguments. A login that completes stores the session
 * and finishes with RESULT_OK.
 */
class OTPActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.otp_container, OTPFragment().apply { arguments = intent.extras ?: Bundle() })
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_otp, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Skipping login leaves the screen as continuing as a guest does.
            R.id.navigation_skip -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Shows the OTP screen for the number in the bundle; back returns to the number. */
    fun openVerifyOtp(bundle: Bundle) = open(OtpRecFragment(), bundle)

    /** Several customers share the number: the one chosen from the list is signed in. */
    fun openCustomerSelection(bundle: Bundle) = open(CustomerSelectionFragment(), bundle)

    /** No customer has the number yet: the sign-up screen creates one and signs it in. */
    fun openSignup(bundle: Bundle) = open(SignUpFragment(), bundle)

    private fun open(fragment: Fragment, bundle: Bundle) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.otp_container, fragment.apply { arguments = bundle })
            .addToBackStack(null)
            .commit()
    }

    /** Keeps the tokens and the customer in the session, and returns RESULT_OK to the caller. */
    fun onLoginSuccess(user: UserObject, securityToken: SecurityToken) {
        TokenStore.save(this, securityToken)
        getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit()
            .putString(USER, Gson().toJson(user))
            .putString(CUSTOMER_ID, user.customerId)
            .apply()
        setResult(RESULT_OK)
        finish()
    }

    /** Signs in the customer that a sign-up or a choice of customer answered with, on the number verified. */
    fun onLoginSuccess(resbody: VerifyOTPResbody?, phone: String?) {
        onLoginSuccess(
            UserObject(resbody?.email, null, null, resbody?.first_name, resbody?.last_name, Constants.LoginType.NORMAL, null, resbody?.id.toString(), phone),
            SecurityToken(resbody?.token, resbody?.refresh_token)
        )
    }

    /** The flag the login events carry: whether login was offered as a step the user may skip. */
    fun getLoginEventFlag(): Boolean = intent.getBooleanExtra(Constants.Bundle.SKIP_BUTTON, false)

    private companion object {
        const val USER = "user"

        /** Where analytics.Analytics reads the signed-in customer's id. */
        const val CUSTOMER_ID = "customer_id"
    }
}
