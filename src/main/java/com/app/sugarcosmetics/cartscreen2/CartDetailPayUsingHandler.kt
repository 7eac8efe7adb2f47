/*
 * Runs when the "Pay using" button is tapped and follows the same path as the checkout handler. It
 * refreshes the cart detail, records bag and discount analytics, checks the per-item and bag
 * limits from the tapped view's tag, then hands off to the guest-status check. The difference lies
 * in onCartReady, which starts a fresh payment with the selected address instead of routing by a
 * saved payment mode. It also differs in its flags: this handler raises cart loading on success
 * and never touches the payment-in-progress flag. When there are no quantity limits, it only
 * merges pending products into the cart list.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.Analytics
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import navigation.Navigator
import prefs.SessionStore
import pricing.PriceParser
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import toast.LongMessageToast
import analytics.AnalyticsTracker
import tracking.DiscountTracker
import analytics.EventLogger
import analytics.ProductAnalyticsTracker

// Handler behind the "Pay using" button: fetches the cart detail, enforces the
// quantity limits and routes through the guest/login check to checkout or
// payment.
class CartDetailPayUsingHandler(
    private val activity: CartActivityV2,
    private val view: View
) : SugarHttpHandler(activity, R.id.nav_cart) {
    /**
     * Overrides SugarHttpHandler.execute. The request is sent here, and everything else runs later
     * inside the observer.
     */
    override fun execute() {
        // An empty CartQuantity asks updateQuantity for the current cart. A null result means
        // nothing is observed and the tap does nothing.
        activity.cartViewModel().updateQuantity(CartQuantity())?.observe(activity, object :
            SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                null,
                activity,
                this@CartDetailPayUsingHandler
            ) {
            override fun responseIsOkWithSuccessFromSugarServer(weNeedIt: CartDetailResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(weNeedIt)
                // Set before the resbody null check, so the loading flag is raised even when the
                // body is absent. This handler never clears it.
                CartActivityV2.setCartLoading(activity, true)
                weNeedIt?.resbody?.let { cart_detail_resp ->
                    try {
                        // A null or non-numeric quantity or total throws inside the try and is
                        // ignored, so analytics failures never block payment.
                        ProductAnalyticsTracker.trackBagUpdate(
                            activity,
                            cart_detail_resp.bag_quantity!!.toInt(),
                            cart_detail_resp.invoice?.total!!.toDouble()
                        )
                    } catch (e: Exception) {
                    }
                    // Takes the discount figure from the on-screen text view, trimmed, not from
                    // the response.
                    DiscountTracker.trackDiscountView(
                        activity,
                        activity.findViewById<TextView>(R.id.value_text_view_discount)?.text.toString()
                            .trim().toString()!!
                    )
                    // The limits come from the tapped view's tag. They may be null and are passed
                    // unchanged to both checks and both toasts.
                    val cartMaxQty: CartMaxQty? =
                        view.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                    if (CartActivityV2.hasQtyLimits(activity)) {
                        // The per-item check runs before the bag-weight check. Either failure
                        // shows one toast and stops the flow.
                        if (CartActivityV2.isPerItemQtyValid(
                                activity,
                                cartMaxQty,
                                cart_detail_resp
                            )
                        ) {
                            if (CartActivityV2.isBagWeightValid(
                                    activity,
                                    cartMaxQty,
                                    cart_detail_resp
                                )
                            ) {

                                // Bag-open analytics are sent only once both limits pass.
                                ProductAnalyticsTracker.trackBagOpen(activity)
                                Analytics.checkGuestStatus(
                                    activity,
                                    object : Analytics.CheckoutListener {
                                        override fun onLoginResult(screen_Name: String?) {
                                            // A null guest flag fails == true and is treated as
                                            // logged out.
                                            if (CartActivityV2.isGuestAvailable(activity) == true) {
                                                // Guest checkout flow
                                                EventLogger.logCartScreen(activity)
                                                val bundle_GuestScreen: Bundle = Bundle()
                                                bundle_GuestScreen.putString(
                                                    Constants.source_Screen_Name,
                                                    "cart screen"
                                                )
                                                bundle_GuestScreen.putParcelable(
                                                    Constants.Bundle.cart,
                                                    cart_detail_resp
                                                )
                                                // Writes the guest flag and reads it back, so
                                                // GUEST_AVAILABLE is true in this branch.
                                                CartActivityV2.setGuestAvailable(activity, true)
                                                bundle_GuestScreen.putBoolean(
                                                    "GUEST_AVAILABLE",
                                                    CartActivityV2.isGuestAvailable(activity)!!
                                                )
                                                bundle_GuestScreen.putParcelable(
                                                    Constants.Bundle.cart,
                                                    cart_detail_resp
                                                )
                                                // Reads the remote config value the activity already
                                                // holds. Unlike the checkout handler,
                                                // initRemoteConfig is not called here first.
                                                val remoteConfigValue: FirebaseRemoteConfigValue? =
                                                    CartActivityV2.remoteConfigValue(activity)
                                                // A null value or false opens checkout directly.
                                                // True opens login when isCheckoutEnabled holds, and
                                                // otherwise runs startGuestFlow.
                                                if (remoteConfigValue != null && remoteConfigValue.asBoolean()) {
                                                    if (CartActivityV2.isCheckoutEnabled(
                                                            activity
                                                        )
                                                    ) {
                                                        Navigator.openLogin(
                                                            activity,
                                                            bundle_GuestScreen
                                                        )
                                                    } else {
                                                        CartActivityV2.startGuestFlow(activity)
                                                    }
                                                } else {
                                                    Navigator.openCheckout(
                                                        activity,
                                                        bundle_GuestScreen
                                                    )
                                                }
                                            } else {
                                                /** cart screen logged out **/
                                                EventLogger.logCartScreen(activity)
                                                CartActivityV2.cartData(activity)
                                                val bundle_LoginScreen: Bundle = Bundle()
                                                bundle_LoginScreen.putString(
                                                    Constants.source_Screen_Name,
                                                    "cart screen"
                                                )
                                                // Opens login for a result with only the source
                                                // screen name. The outcome returns to the activity
                                                // under Constants.RequestCode.requestCode.
                                                Navigator.openLoginForResult(
                                                    activity,
                                                    Constants.RequestCode.requestCode,
                                                    bundle_LoginScreen
                                                )
                                            }
                                        }

                                        override fun onCartReady(screen_Name: String?) {
                                            // Both analytics calls receive the same values.
                                            // Subtotal and discount price are null when the
                                            // invoice or that field is null, and otherwise are
                                            // PriceParser output.
                                            AnalyticsTracker.trackCheckoutStart(
                                                activity,
                                                "yes",
                                                CartActivityV2.cartTotal(activity),
                                                cart_detail_resp.invoice?.subtotal?.let { PriceParser.parse(it) },
                                                cart_detail_resp.invoice?.discount_code,
                                                cart_detail_resp.invoice?.discount_price?.let {
                                                    PriceParser.parse(
                                                        it
                                                    )
                                                },
                                                CartActivityV2.cartData(activity).products,
                                                activity.flowType()
                                            )
                                            EventLogger.logCheckoutProceed(
                                                activity,
                                                "yes",
                                                CartActivityV2.cartTotal(activity),
                                                cart_detail_resp.invoice?.subtotal?.let { PriceParser.parse(it) },
                                                cart_detail_resp.invoice?.discount_code,
                                                cart_detail_resp.invoice?.discount_price?.let {
                                                    PriceParser.parse(
                                                        it
                                                    )
                                                },
                                                CartActivityV2.cartData(activity).products,
                                                activity.flowType()
                                            )
                                            // Mode 0 is MODE_PRIVATE. The object is only
                                            // null-checked and is not read.
                                            val prefs: SharedPreferences? =
                                                activity.getSharedPreferences(
                                                    SessionStore.prefsName(),
                                                    0
                                                )
                                            val address: Address? = activity.selectedAddress()
                                            if (prefs != null) {
                                                if (address != null) {
                                                    // The saved payment mode and token are ignored here.
                                                    // Any address with a non-empty address1 starts a new
                                                    // payment, and an empty address1 leads to no action.
                                                    if (!address.address1.isNullOrEmpty()) {
                                                        activity.startPayment(
                                                            address,
                                                            cart_detail_resp
                                                        )
                                                    }
                                                } else {
                                                    // A null address shows the activity's error for the
                                                    // screen name received by onCartReady.
                                                    CartActivityV2.showError(
                                                        activity,
                                                        screen_Name
                                                    )
                                                }
                                            }

                                        }
                                    })
                            } else {
                                // For example, overall 8 yields "Oops, the bag is heavy! Reduce
                                // number of products in bag to 8 or less to proceed".
                                LongMessageToast(activity).showMessage(
                                    "Oops, the bag is heavy!"
                                            + " Reduce number of products in bag to " + cartMaxQty?.overall + " or less to proceed"
                                )
                            }
                        } else {
                            // For example, per_item 2 yields "Max 2 units allowed per product.
                            // Please reduce items to proceed".
                            LongMessageToast(activity).showMessage(
                                "Max " + cartMaxQty?.per_item + " units allowed per product. Please reduce items to proceed"
                            )
                        }
                    } else {
                        // With no quantity limits nothing navigates. Pending products are appended
                        // to the cart list, skipped when that list is null, and the result goes to
                        // updateProducts.
                        if (CartActivityV2.pendingProducts(activity) != null || CartActivityV2.cartProducts(
                                activity
                            ) != null
                        ) {
                            CartActivityV2.pendingProducts(activity)?.let {
                                CartActivityV2.cartProducts(activity)?.addAll(it)
                            }
                        }
                        // Called whenever the cart list is non-null, whether or not pending
                        // products were merged.
                        CartActivityV2.cartProducts(activity)
                            ?.let { CartActivityV2.updateProducts(activity, it) }
                    }
                }
            }
        })
    }
}
