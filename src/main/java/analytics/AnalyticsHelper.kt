package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs a named event with one value to Firebase Analytics.
 */
object AnalyticsHelper {

    fun logEvent(eventName: String, value: String, context: Context) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundleOf("value" to value))
    }
}
