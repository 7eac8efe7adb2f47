package session

import android.content.Context
import com.app.sugarcosmetics.local_storage.SecurityToken

/**
 * Keeps the signed-in user's tokens in SharedPreferences.
 */
object TokenStore {
    private const val PREFS = "session"
    private const val ACCESS_TOKEN = "access_token"
    private const val REFRESH_TOKEN = "refresh_token"

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getAccessToken(context: Context): String? = prefs(context).getString(ACCESS_TOKEN, null)

    fun getRefreshToken(context: Context): String? = prefs(context).getString(REFRESH_TOKEN, null)

    fun save(context: Context, securityToken: SecurityToken) {
        prefs(context).edit()
            .putString(ACCESS_TOKEN, securityToken.token)
            .putString(REFRESH_TOKEN, securityToken.refreshToken)
            .apply()
    }

    fun clear(context: Context) {
        prefs(context).edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).apply()
    }
}
