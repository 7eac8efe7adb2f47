package utils

import com.app.sugarcosmetics.local_storage.UserObject
import com.google.gson.Gson
import prefs.SessionStore
import session.TokenStore

import android.content.Context
import kotlin.random.Random

/**
 * Small helpers of the payment screen.
 */
object AppUtils {

    /** A new ten-digit number, used as a merchant order id. */
    fun generateRandomNumber(context: Context): Long = Random.nextLong(1_000_000_000L, 10_000_000_000L)

    /** The signed-in customer as login kept it (session preference "user"), with the current access token. */
    fun getUserObj(context: Context): UserObject? {
        val prefs = context.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE)
        val user = Gson().fromJson(prefs.getString("user", null) ?: return null, UserObject::class.java)
        return UserObject(user.email, TokenStore.getAccessToken(context), user.customerId, null, null, null, null, user.customerId, user.phone)
    }

    /** The shop's id on the server: the setting shop.id. */
    fun getShopId(context: Context): String? = System.getProperty("shop.id")
}
