package cart

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.R
import toast.ShortMessageToast

/**
 * Tells the customer that a product went into the bag.
 */
object AddToCartNotifier {

    fun notifyAddedToCart(activity: AppCompatActivity) {
        ShortMessageToast(activity).showMessage(activity.getString(R.string.message_added_to_bag))
    }
}
