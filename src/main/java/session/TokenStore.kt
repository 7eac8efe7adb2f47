/*
 * Reads, saves and clears two tokens under fixed keys in one private preferences file.
 */
package session

import android.content.Context
import com.app.sugarcosmetics.local_storage.SecurityToken
import prefs.SessionStore

/**
 * Keeps the signed-in user's tokens in the session's SharedPreferences.
 */
object TokenStore {
    private const val ACCESS_TOKEN = "access_token"
    private const val REFRESH_TOKEN = "refresh_token"

    /**
     * This SessionStore is the one in the prefs package, not the session package's object of the
     * same name.
     */
    private fun prefs(context: Context) = context.getSharedPreferences(SessionStore.prefsName(), Context.MODE_PRIVATE)

    fun getAccessToken(context: Context): String? = prefs(context).getString(ACCESS_TOKEN, null)

    fun getRefreshToken(context: Context): String? = prefs(context).getString(REFRESH_TOKEN, null)

    fun save(context: Context, securityToken: SecurityToken) {
        prefs(context).edit()
            .putString(ACCESS_TOKEN, securityToken.token)
            .putString(REFRESH_TOKEN, securityToken.refreshToken)
            .apply()
    }

    fun clear(context: Context) {
        // Only the two token keys are removed. Other entries in the file stay, such as the "user"
        // entry that AppUtils.getUserObj reads.
        prefs(context).edit().remove(ACCESS_TOKEN).remove(REFRESH_TOKEN).apply()
    }
}
