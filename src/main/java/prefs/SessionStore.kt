package prefs

import android.content.Context
import com.app.sugarcosmetics.entity.address.Address
import com.google.gson.Gson

/**
 * The signed-in session's SharedPreferences: the tokens (session.TokenStore) and the customer's
 * default address.
 */
object SessionStore {
    private const val DEFAULT_ADDRESS = "default_address"

    fun prefsName() = "session"

    fun defaultAddress(context: Context): Address? =
        context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE).getString(DEFAULT_ADDRESS, null)
            ?.let { Gson().fromJson(it, Address::class.java) }

    /** Keeps the customer's default address (null: none). */
    fun saveDefaultAddress(context: Context, address: Address?) {
        context.getSharedPreferences(prefsName(), Context.MODE_PRIVATE).edit()
            .putString(DEFAULT_ADDRESS, address?.let { Gson().toJson(it) }).apply()
    }
}
