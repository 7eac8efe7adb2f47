package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.collections.CollectionActivityV2
import app.orders.OrdersActivity
import app.review.ReviewActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.sugar_streaming.activity.SugarStreamingPlayerActivity

/**
 * Opens the app's screens and the links it meets.
 */
object Navigator {

    private const val SHOP_URL = "https://shop.example/"

    /**
     * Opens a link with the extras given: the shop's product links on the product screen, its
     * collection links on the collection screen, its video links in the video player, a link no
     * screen of the app shows in the browser.
     */
    fun openUrl(activity: Activity, url: String?, extras: Bundle?) {
        val uri = Uri.parse(url ?: return)
        val intent = if (url.startsWith(SHOP_URL + "products/")) {
            Intent(activity, ProductScreenActivity::class.java).putExtra("handle", uri.lastPathSegment).also { product ->
                uri.queryParameterNames.forEach { product.putExtra(it, uri.getQueryParameter(it)) }
            }
        } else if (url.startsWith(SHOP_URL + "collections/")) {
            Intent(activity, CollectionActivityV2::class.java).putExtra("handle", uri.lastPathSegment)
        } else if (url.startsWith(SHOP_URL + "reels/")) {
            Intent(activity, SugarStreamingPlayerActivity::class.java).setData(uri).putExtra("url", url)
        } else {
            Intent(Intent.ACTION_VIEW, uri)
        }
        extras?.let { intent.putExtras(it) }
        activity.startActivity(intent)
    }

    /** Opens the product screen of the product with the handle, for a result under requestCode, with the bundle as its extras. */
    fun openProductScreen(activity: Activity, handle: String?, requestCode: Int, bundle: Bundle) {
        activity.startActivityForResult(Intent(activity, ProductScreenActivity::class.java).putExtra("handle", handle).putExtras(bundle), requestCode)
    }

    /** Opens the bag: the cart screen. */
    fun openCart(activity: Activity) {
        activity.startActivity(Intent(activity, CartActivityV2::class.java))
    }

    /** Offers the text to the apps that share plain text. */
    fun shareText(text: String, activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Opens the login screen with the bundle as its extras. */
    fun openLogin(activity: Activity, bundle: Bundle) {
        activity.startActivity(Intent(activity, OTPActivity::class.java).putExtras(bundle))
    }

    /** A guest's checkout: the delivery address is chosen first, with the bundle as its arguments. */
    fun openCheckout(activity: FragmentActivity, bundle: Bundle) {
        ChooseAddressFragment().apply { arguments = bundle }.show(activity.supportFragmentManager, ChooseAddressFragment.REQUEST_KEY)
    }

    /** Opens the collection screen, with every product, for a result under requestCode. */
    fun openCollection(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, CollectionActivityV2::class.java), requestCode)
    }

    /** Opens the search screen, with the bundle (the screen it is opened from) as its extras. */
    fun openSearch(activity: Activity, bundle: Bundle) {
        activity.startActivity(Intent(activity, CollectionActivityV2::class.java).putExtras(bundle).putExtra(CollectionActivityV2.SEARCH, true))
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
