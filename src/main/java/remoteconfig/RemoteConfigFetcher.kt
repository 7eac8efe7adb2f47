package remoteconfig

import android.app.Activity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Fetches and activates Remote Config for a screen and tells its callback, on the main thread,
 * once the values are in force or the fetch has failed. The callback is dropped when the screen
 * stops.
 */
class RemoteConfigFetcher private constructor(private val activity: Activity) {

    interface RemoteConfigCallback {
        fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig)
        fun onFailure()
    }

    private var callback: RemoteConfigCallback? = null

    fun setCallback(callback: RemoteConfigCallback): RemoteConfigFetcher {
        this.callback = callback
        return this
    }

    fun fetch() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity) { task ->
            if (task.isSuccessful) callback?.onSuccess(remoteConfig) else callback?.onFailure()
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(activity: Activity): RemoteConfigFetcher = RemoteConfigFetcher(activity)
    }
}
