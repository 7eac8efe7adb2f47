/*
 * Runs when the checkout button is tapped. It asks the cart view model for a fresh cart detail. On
 * a successful server response it records bag and discount analytics, then checks the per-item and
 * whole-bag quantity limits attached to the tapped view. When both pass, a guest-status check
 * hands control to onLoginResult, which opens login, checkout or the guest flow, or to
 * onCartReady, which logs checkout start and picks a payment route from the saved payment mode.
 * Along the way it reads and writes cart state held by CartActivityV2, mainly the
 * payment-in-progress flag, the guest flag and the product lists. When the activity reports no
 * quantity limits, nothing navigates and pending products are only merged into the cart list.
 */
package com.app.sugarcosmetics.cartscreen2

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.Analytics
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarLastPaymentCvvFragment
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import toast.LongMessageToast
import analytics.AnalyticsTracker
import tracking.DiscountTracker
import analytics.EventLogger
import analytics.ProductAnalyticsTracker

// Handler behind the checkout button: fetches the cart detail, enforces the
// quantity limits and routes through the guest/login check to checkout or payment.
class CartDetailCheckoutHandler(
    private val activity: CartActivityV2,
    private val view: View
) : SugarHttpHandler(activity, R.id.nav_cart) {
    /**
     * Overrides SugarHttpHandler.execute. The request is only started here, so this method returns
     * before any analytics, validation or navigation runs; all of that happens later in the
     * observer below.
     */
    override fun execute() {
        // Sends an empty CartQuantity through updateQuantity to get the current cart detail. If
        // updateQuantity returns null, nothing is observed and the tap has no effect. Observation
        // is tied to the activity's lifecycle, and this handler is passed to the observer as its
        // third argument.
        activity.cartViewModel().updateQuantity(CartQuantity())?.observe(activity, object :
            SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                null,
                activity,
                this@CartDetailCheckoutHandler
            ) {
            // Only the server-success path is overridden here; every other outcome is left to the
            // SugarNonBlockingUiNetworkObserver behaviour reached through the super call.
            override fun responseIsOkWithSuccessFromSugarServer(weNeedIt: CartDetailResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(weNeedIt)
                // Nothing below runs when the response or its resbody is null.
                weNeedIt?.resbody?.let { cart_detail_resp ->
                    try {
                        // The !! conversions throw if bag_quantity or the invoice total is null or
                        // not numeric. The empty catch swallows that, so an unusable analytics
                        // value never stops the checkout flow.
                        ProductAnalyticsTracker.trackBagUpdate(
                            activity,
                            cart_detail_resp.bag_quantity!!.toInt(),
                            cart_detail_resp.invoice?.total!!.toDouble()
                        )
                    } catch (e: Exception) {
                    }
                    // Reports the discount text currently shown on the cart screen, trimmed,
                    // rather than a value taken from the response.
                    DiscountTracker.trackDiscountView(
                        activity,
                        activity.findViewById<TextView>(R.id.value_text_view_discount)?.text.toString()
                            .trim().toString()!!
                    )
                    // The limits come from a tag on the tapped view and may be null. The same
                    // object feeds both validity checks and both error toasts.
                    val cartMaxQty: CartMaxQty? =
                        view.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                    CartActivityV2.setPaymentInProgress(activity, true)
                    // Validation runs in a fixed order: per-item quantity first, then total bag
                    // weight. The guest/login check runs only when both pass.
                    if (CartActivityV2.hasQtyLimits(activity)) {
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

                                // Bag-open analytics fire only after both limits have passed.
                                ProductAnalyticsTracker.trackBagOpen(activity)
                                // The listener's two callbacks split the flow. onLoginResult
                                // handles guest and logged-out users, and onCartReady logs
                                // checkout start and routes to payment.
                                Analytics.checkGuestStatus(
                                    activity,
                                    object : Analytics.CheckoutListener {
                                        override fun onLoginResult(screen_Name: String?) {
                                            // Compared with == true, so a null guest flag counts
                                            // as not a guest and takes the login-for-result
                                            // branch.
                                            if (CartActivityV2.isGuestAvailable(activity) == true) {
                                                // Guest checkout flow
                                                EventLogger.logCartScreen(activity)
                                                val bundle_GuestScreen: Bundle = Bundle()
                                                bundle_GuestScreen.putString(
                                                    Constants.source_Screen_Name,
                                                    "cart screen"
                                                )
                                                // Sets the guest flag and then reads it back for the
                                                // bundle, so the GUEST_AVAILABLE value written in
                                                // this branch is true.
                                                CartActivityV2.setGuestAvailable(activity, true)
                                                bundle_GuestScreen.putBoolean(
                                                    "GUEST_AVAILABLE",
                                                    CartActivityV2.isGuestAvailable(activity)!!
                                                )
                                                // The whole cart detail goes into the bundle as a
                                                // Parcelable, so the next screen receives it
                                                // alongside the source screen name.
                                                bundle_GuestScreen.putParcelable(
                                                    Constants.Bundle.cart,
                                                    cart_detail_resp
                                                )
                                                // Remote config is initialized before
                                                // remoteConfigValue is read, so the read below
                                                // depends on this call coming first.
                                                activity.initRemoteConfig(FirebaseRemoteConfig.getInstance())
                                                val remoteConfigValue: FirebaseRemoteConfigValue? =
                                                    CartActivityV2.remoteConfigValue(activity)
                                                // A null value or false sends the guest straight to
                                                // checkout. True chooses between login and the guest
                                                // flow using isCheckoutEnabled. For example, a true
                                                // value with checkout disabled runs startGuestFlow
                                                // and opens no screen from here.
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
                                                // Logged-out users get only the source screen name,
                                                // not the cart. The login screen is opened for a
                                                // result under Constants.RequestCode.requestCode, so
                                                // its outcome returns to the activity.
                                                val bundle_LoginScreen: Bundle = Bundle()
                                                bundle_LoginScreen.putString(
                                                    Constants.source_Screen_Name,
                                                    "cart screen"
                                                )
                                                Navigator.openLoginForResult(
                                                    activity,
                                                    Constants.RequestCode.requestCode,
                                                    bundle_LoginScreen
                                                )
                                            }
                                        }

                                        override fun onCartReady(screen_name: String?) {
                                            // Both analytics calls receive the same eight values.
                                            // Subtotal and discount price are parsed with
                                            // PriceParser and stay null when the invoice or that
                                            // field is null.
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
                                            // Mode 0 is MODE_PRIVATE. The preferences object is
                                            // only checked for null and is not read here.
                                            val prefs: SharedPreferences? =
                                                activity.getSharedPreferences(
                                                    SessionStore.prefsName(),
                                                    0
                                                )
                                            // A null address shows an error through showError. An
                                            // address whose address1 is null or empty leads to no
                                            // action at all, and payment stays marked in progress.
                                            var address: Address? = activity.selectedAddress()

                                            if (prefs != null) {
                                                if (address != null) {

                                                    if (!address?.address1.isNullOrEmpty()) {
                                                        // Cleared before routing, so each payment branch
                                                        // below starts with payment not in progress unless
                                                        // it sets the flag again.
                                                        CartActivityV2.setPaymentInProgress(activity, false)
                                                        // A saved mode other than the special ones, with a token: pay with it directly
                                                        if (CartActivityV2.selectedPaymentMode(activity) != null && activity.paymentToken() != null
                                                            && CartActivityV2.selectedPaymentMode(activity) != "PAYTM"
                                                            && CartActivityV2.selectedPaymentMode(activity) != "UPI"
                                                            && CartActivityV2.selectedPaymentMode(activity) != "AVAILABLE"
                                                            && CartActivityV2.selectedPaymentMode(activity) != "CRED_PAY"
                                                        ) {
                                                            // For example, a saved CRED_PAY or AVAILABLE mode
                                                            // never enters this branch even with a token; those
                                                            // modes are handled further down.
                                                            activity.proceedToPayment(
                                                                CartActivityV2.selectedPaymentMode(activity),
                                                                cart_detail_resp,
                                                                address
                                                            )
                                                        } else if (CartActivityV2.selectedPaymentMode(activity).equals(
                                                                "UPI"
                                                            )
                                                        ) {
                                                            // With the UPI mode, a verified VPA pays immediately
                                                            // using the saved mode, cart detail and address.
                                                            if (activity.isVpaVerified()) {
                                                                activity.proceedToPayment(
                                                                    CartActivityV2.selectedPaymentMode(activity),
                                                                    cart_detail_resp,
                                                                    address
                                                                )
                                                            } else if (CartActivityV2.selectedPaymentMode(activity).equals(
                                                                    "VPA"
                                                                )
                                                            ) {
                                                                activity.proceedToPayment(
                                                                    CartActivityV2.selectedPaymentMode(activity),
                                                                    cart_detail_resp,
                                                                    address
                                                                )
                                                            } else {
                                                                // An unverified UPI restarts payment with the
                                                                // selected address, and marks payment as in progress
                                                                // again.
                                                                CartActivityV2.setPaymentInProgress(
                                                                    activity,
                                                                    true
                                                                )
                                                                activity.startPayment(
                                                                    address, cart_detail_resp
                                                                )
                                                            }
                                                        } else if (CartActivityV2.selectedPaymentMode(activity).equals(
                                                                "AVAILABLE"
                                                            )
                                                        ) {
                                                            // AVAILABLE uses a saved instrument. With a CVV
                                                            // already stored it pays at once; otherwise it asks
                                                            // for the CVV first.
                                                            if (activity.savedCvv()
                                                                    .isNullOrEmpty()
                                                            ) {
                                                                // The CVV sheet is shown for the stored payment
                                                                // token, and its callbacks are registered right
                                                                // after. Cancel does nothing, so the user stays on
                                                                // the cart with payment not in progress.
                                                                SugarLastPaymentCvvFragment.show(
                                                                    activity,
                                                                    activity.paymentToken()
                                                                )
                                                                SugarLastPaymentCvvFragment.onCancel(
                                                                    object :
                                                                        SugarLastPaymentCvvFragment.Callback {
                                                                        override fun onTapped() {
                                                                        }
                                                                    })
                                                                SugarLastPaymentCvvFragment.onSubmit(
                                                                    object :
                                                                        SugarLastPaymentCvvFragment.Callback {
                                                                        // Submitting the CVV continues with the same mode,
                                                                        // cart detail and address captured in this scope.
                                                                        override fun onTapped() {
                                                                            activity.proceedToPayment(
                                                                                CartActivityV2.selectedPaymentMode(activity),
                                                                                cart_detail_resp,
                                                                                address
                                                                            )
                                                                        }
                                                                    })
                                                            } else {
                                                                activity.proceedToPayment(
                                                                    CartActivityV2.selectedPaymentMode(activity),
                                                                    cart_detail_resp,
                                                                    address
                                                                )

                                                            }
                                                        } else if (CartActivityV2.selectedPaymentMode(activity).equals(
                                                                "CRED_PAY"
                                                            ) && activity.isCredPayEnabled()
                                                        ) {
                                                            // CRED_PAY pays directly only when isCredPayEnabled
                                                            // is true. When it is false, the mode falls through
                                                            // to the final branch.
                                                            activity.proceedToPayment(
                                                                CartActivityV2.selectedPaymentMode(activity),
                                                                cart_detail_resp,
                                                                address
                                                            )
                                                        } else {
                                                            // Fallback for every remaining case, for example a
                                                            // null mode (equals on a null String is false for
                                                            // "UPI", "AVAILABLE" and "CRED_PAY"), a non-special
                                                            // mode without a payment token, or CRED_PAY while
                                                            // disabled. Payment is started from scratch with the
                                                            // address and cart detail.
                                                            activity.startPayment(
                                                                address,
                                                                cart_detail_resp
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    // With no selected address, the activity shows its
                                                    // error for the screen name passed to onCartReady.
                                                    CartActivityV2.showError(
                                                        activity,
                                                        screen_name
                                                    )
                                                }
                                            }

                                        }
                                    })
                            } else {
                                // Bag-weight failure. For example, overall 10 gives "Oops, the bag
                                // is heavy! Reduce number of products in bag to 10 or less to
                                // proceed".
                                LongMessageToast(activity).showMessage(
                                    "Oops, the bag is heavy!" +
                                            " Reduce number of products in bag to " + cartMaxQty?.overall + " or less to proceed"
                                )
                            }
                        } else {
                            // Per-item failure. For example, per_item 3 gives "Max 3 units allowed
                            // per product. Please reduce items to proceed".
                            LongMessageToast(activity).showMessage(
                                "Max " + cartMaxQty?.per_item + " units allowed per product. Please reduce items to proceed"
                            )
                        }
                    } else {
                        // Without quantity limits the tap leads to no navigation. Pending products
                        // are appended to the cart product list, and the merged list is pushed
                        // through updateProducts.
                        if (CartActivityV2.pendingProducts(activity) != null || CartActivityV2.cartProducts(
                                activity
                            ) != null
                        ) {
                            CartActivityV2.pendingProducts(activity)?.let {
                                // If the cart list is null, addAll is skipped and the pending
                                // products are not merged.
                                CartActivityV2.cartProducts(activity)?.addAll(it)
                            }
                        }
                        // Runs whenever the cart list is non-null, whether or not a merge happened
                        // just above.
                        CartActivityV2.cartProducts(activity)
                            ?.let { CartActivityV2.updateProducts(activity, it) }
                    }
                }
            }
        })
    }
}
