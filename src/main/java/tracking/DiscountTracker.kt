package tracking

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Reports the discount shown on the bag to Firebase Analytics.
 */
object DiscountTracker {

    fun trackDiscountView(context: Context, discount: String) {
        FirebaseAnalytics.getInstance(context).logEvent("discount_viewed", bundleOf("discount" to discount))
    }
}
