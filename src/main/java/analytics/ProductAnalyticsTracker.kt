/*
 * Logs three bag events to Firebase Analytics by calling logEvent directly, with one fixed event
 * name each.
 */
package analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Sends the bag's product events (added, bag updated, bag opened) to Firebase Analytics.
 */
object ProductAnalyticsTracker {

    fun trackAddToCart(context: Context?, title: String, productId: String, price: Double, productType: String) {
        Firebase.analytics.logEvent(
            "product_added_to_bag",
            bundleOf("title" to title, "product_id" to productId, "price" to price, "product_type" to productType)
        )
    }

    fun trackBagUpdate(context: Context, quantity: Int, total: Double) {
        Firebase.analytics.logEvent("bag_updated", bundleOf("quantity" to quantity, "total" to total))
    }

    fun trackBagOpen(context: Context) {
        // Passes a null Bundle, so bag_opened is logged with no parameters; the other two always
        // carry both numbers, even when zero.
        Firebase.analytics.logEvent("bag_opened", null)
    }
}
