package navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.app.sugarcosmetics.addresscreen.AddressActivity
import com.app.sugarcosmetics.addresscreen.GuestCheckoutActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddressActivity
import com.app.sugarcosmetics.cartscreen2.CartActivityV2
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.collections.CollectionActivityV2
import app.orders.OrdersActivity
import app.referral.ReferralActivity
import com.app.sugarcosmetics.promotion.PromotionFragment
import app.review.ReviewActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.virtualTryOn_MakeupAR.VTOShadesMakeupARActivity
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

    /** A guest's checkout: the guest's details and delivery address, with the bundle (the cart) as its extras. */
    fun openCheckout(activity: FragmentActivity, bundle: Bundle) {
        activity.startActivity(Intent(activity, GuestCheckoutActivity::class.java).putExtras(bundle))
    }

    /** Opens the form that adds an address to the signed-in customer's addresses. */
    fun openAddAddress(activity: Activity) {
        activity.startActivity(Intent(activity, AddressActivity::class.java))
    }

    /** Opens the form that changes the address, or deletes it. */
    fun openUpdateAddress(activity: Activity, address: Address?) {
        activity.startActivity(Intent(activity, UpdateAddressActivity::class.java).putExtra(UpdateAddressActivity.ADDRESS, address))
    }

    /** The account menu's addresses: the sheet lists them and adds one; the one asked to change opens in its form. */
    fun openAddresses(activity: FragmentActivity) {
        activity.supportFragmentManager.setFragmentResultListener(ChooseAddressFragment.REQUEST_KEY, activity) { _, result ->
            if (result.getString(ChooseAddressFragment.KEY_ACTION) == ChooseAddressFragment.ACTION_EDIT) {
                openUpdateAddress(activity, result.getParcelable(ChooseAddressFragment.KEY_ADDRESS))
            }
        }
        ChooseAddressFragment().show(activity.supportFragmentManager, ChooseAddressFragment.REQUEST_KEY)
    }

    /** Opens the screen a Constants.Activity name stands for (the method list with the opener's cart). */
    fun openActivity(activity: Activity, name: String) {
        if (name == Constants.Activity.productScreenActivity) activity.startActivity(Intent(activity, ProductScreenActivity::class.java))
        if (name == Constants.Activity.razorPayActivity) activity.startActivity(Intent(activity, com.app.sugarcosmetics.razorpay.RazorPayActivityNew::class.java).putExtras(activity.intent))
    }

    /** Opens the customer's wishlist (the collection "wishlist") on the collection screen, for a result under requestCode. */
    fun openCollection(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, CollectionActivityV2::class.java).putExtra("handle", "wishlist"), requestCode)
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

    /** Opens the try-on screen with the product and its shade to try on first. */
    fun openTryOn(activity: Activity, product: Product?, variant: Variants?) {
        activity.startActivity(Intent(activity, VTOShadesMakeupARActivity::class.java)
            .putExtra(VTOShadesMakeupARActivity.PRODUCT, product).putExtra(VTOShadesMakeupARActivity.VARIANT, variant))
    }

    /** Opens the referral screen: the customer's code, referrals and UPI id. */
    fun openReferral(activity: Activity) {
        activity.startActivity(Intent(activity, ReferralActivity::class.java))
    }

    /** Shows the coupons over the screen, with the bundle (the cart's products and invoice) as arguments. */
    fun openPromotions(activity: FragmentActivity, bundle: Bundle) {
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PromotionFragment().apply { arguments = bundle }, PromotionFragment.TAG)
            .addToBackStack(PromotionFragment.TAG)
            .commit()
    }
}
