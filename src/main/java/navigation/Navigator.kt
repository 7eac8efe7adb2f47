package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.orders.OrdersActivity
import app.review.ReviewActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity

/**
 * Opens the app's screens and the links it meets.
 */
object Navigator {

    private const val SHOP_URL = "https://shop.example/"

    /**
     * Opens a link with the extras given: the shop's product links on the product screen, a link
     * no screen of the app shows in the browser.
     */
    fun openUrl(activity: Activity, url: String?, extras: Bundle?) {
        val uri = Uri.parse(url ?: return)
        val intent = if (url.startsWith(SHOP_URL + "products/")) {
            Intent(activity, ProductScreenActivity::class.java).putExtra("handle", uri.lastPathSegment)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /** Opens the bag: the home screen's cart tab. */
    fun openCart(activity: Activity) {
        activity.startActivity(Intent(activity, HomeScreenActivity::class.java).putExtra(Constants.Viewpager.currentItem, 1))
    }

    /** Offers the text to the apps that share plain text. */
    fun shareText(text: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens the login screen for a result under requestCode, with the bundle as its extras. */
    fun openLoginForResult(activity: Activity, requestCode: Int, bundle: Bundle) {
        activity.startActivityForResult(Intent(activity, OTPActivity::class.java).putExtras(bundle), requestCode)
    }

    /** Opens the reviews of the bundle's product (its keys: product, variant, review, sku, variant_id). */
    fun openReviewScreen(activity: Activity, bundle: Bundle) {
        activity.startActivity(Intent(activity, ReviewActivity::class.java).putExtras(bundle))
    }

    /** Opens the signed-in customer's orders. */
    fun openOrders(activity: Activity) {
        activity.startActivity(Intent(activity, OrdersActivity::class.java))
    }
}
