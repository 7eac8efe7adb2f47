package analytics

import android.app.Activity
import android.content.Context
import android.provider.Settings
import com.app.sugarcosmetics.SugarApplication
import com.app.sugarcosmetics.constants.Constants
import prefs.SessionStore
import session.TokenStore
import java.util.UUID

/**
 * The user's session: whether someone is signed in, and the ids the app reports with its
 * requests. A user is signed in while an access token is stored; the other values are the ones
 * stored in the session's preferences at sign-in and checkout, and are null until then.
 */
object Analytics {
    private const val CUSTOMER_ID = "customer_id"
    private const val CLIENT = "client"
    private const val CART_DETAILS = "cart_details"
    private const val GUEST_ID = "guest_id"

    private val sessionId = UUID.randomUUID().toString()

    private fun context(): Context = SugarApplication.instance

    private fun stored(key: String): String? =
        context().getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).getString(key, null)

    interface LoginCallback {
        fun onNotLoggedIn(accountID: String?)
        fun onLoggedIn(accountID: String?)
    }

    interface ResultListener {
        fun onFailure(message: String?)
        fun onSuccess(message: String?)
    }

    interface CheckoutListener {
        fun onLoginResult(screen_Name: String?)
        fun onCartReady(screen_name: String?)
    }

    /** Calls onLoggedIn when a user is signed in, onNotLoggedIn otherwise. */
    fun checkLogin(activity: Activity, callback: LoginCallback) {
        if (TokenStore.getAccessToken(activity) != null) {
            callback.onLoggedIn(getCustomerId())
        } else {
            callback.onNotLoggedIn(getCustomerId())
        }
    }

    /**
     * Calls onCartReady when a user is signed in, onLoginResult otherwise, with the screen the
     * activity was opened from.
     */
    fun checkGuestStatus(activity: Activity, listener: CheckoutListener) {
        val screenName = activity.intent?.getStringExtra(Constants.source_Screen_Name)
        if (TokenStore.getAccessToken(activity) != null) {
            listener.onCartReady(screenName)
        } else {
            listener.onLoginResult(screenName)
        }
    }

    fun getAccessToken(): String? = TokenStore.getAccessToken(context())

    fun getCustomerId(): String? = stored(CUSTOMER_ID)

    /** The signed-in customer's id; for a guest, the id the server gave the guest. */
    fun getUserId(): String? = getCustomerId() ?: stored(GUEST_ID)

    fun saveGuestId(id: String?) {
        context().getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE).edit().putString(GUEST_ID, id).apply()
    }

    /** An id for this run of the app. */
    fun getSessionId(): String = sessionId

    fun getDeviceId(): String? = Settings.Secure.getString(context().contentResolver, Settings.Secure.ANDROID_ID)

    fun getClient(): String? = stored(CLIENT)

    /** The app id the saved UPI ids are looked up by: this device's app instance id (the client). */
    fun savedVpa(): String? = getClient()

    fun getCartDetails(): String? = stored(CART_DETAILS)
}
