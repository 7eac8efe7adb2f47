package com.app.sugarcosmetics.cartscreen2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.CartBinding
import app.cart.adapter.CartFragmentAdapter
import app.viewmodel.CartMainViewModel
import app.viewmodel.CvvInputViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.juspay_Test.JusPayPaymentActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import navigation.Navigator
import prefs.SessionStore

/**
 * The cart screen (activity_cart_v2, CartContent). Its rows act here (their clicks through
 * CartContent.onRowClick): the number picker and the
 * minus change a row's quantity (minus at 1 takes the row out), delete takes it out (a free gift
 * through RemoveGwpViewModel, an out-of-stock row through the stock service), and a row or its
 * selection link opens the product. Checkout and "pay using" run CartDetailCheckoutHandler and
 * CartDetailPayUsingHandler; a signed-in customer then chooses the delivery address
 * (ChooseAddressFragment), a guest signs in first or, back without signing in, checks out as a
 * guest (GuestCheckoutActivity).
 */
class CartActivityV2 : AppCompatActivity(), View.OnClickListener, CartFragmentAdapter.ValueChangeListener {

    lateinit var content: CartContent
    private var paymentInProgress = false
    private var cartLoading = false
    private var guestAvailable: Boolean? = null
    private var remoteConfig: FirebaseRemoteConfig? = null
    private var address: Address? = null
    private val pendingProducts = ArrayList<Product>()

    /** The mode, cart and address the payment step starts from. */
    var payment: Triple<String?, Cart, Address?>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: CartBinding = DataBindingUtil.setContentView(this, R.layout.activity_cart_v2)
        content = CartContent(this, this, this, binding) { maxQty, products -> CartFragmentAdapter(null, maxQty, products, this) }
        binding.payBtn.setOnClickListener { CartDetailCheckoutHandler(this, it).start() }
        findViewById<View>(R.id.text_view_pay_using).setOnClickListener { CartDetailPayUsingHandler(this, it).start() }
        supportFragmentManager.setFragmentResultListener(ChooseAddressFragment.REQUEST_KEY, this) { _, result ->
            // Delivering to an address is kept; changing one opens it in the address form.
            if (result.getString(ChooseAddressFragment.KEY_ACTION) == ChooseAddressFragment.ACTION_DELIVER) {
                address = result.getParcelable(ChooseAddressFragment.KEY_ADDRESS)
                content.showAddress(address)
            } else {
                Navigator.openUpdateAddress(this, result.getParcelable(ChooseAddressFragment.KEY_ADDRESS))
            }
        }
        address = SessionStore.defaultAddress(this)
        content.showAddress(address)
        content.load()
    }

    /**
     * Back from the login screen: the signed-in customer's cart is shown; back without signing in
     * (continuing as a guest), checkout goes on as a guest.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RequestCode.requestCode && resultCode == RESULT_OK) {
            content.load()
        } else if (requestCode == Constants.RequestCode.requestCode) {
            guestAvailable = true
        }
    }

    override fun onClick(view: View) = content.onRowClick(view)

    override fun valueChange(value: Int, view: View, isIncrement: Boolean) {
        content.updateQuantity(view.getTag(R.string.tag_clicked_product) as Product?, value)
    }

    fun cartViewModel(): CartMainViewModel = content.cartViewModel

    fun initRemoteConfig(remoteConfig: FirebaseRemoteConfig) {
        this.remoteConfig = remoteConfig
    }

    /** The screen the cart was opened from. */
    fun flowType(): String? = intent.getStringExtra(Constants.source_Screen_Name)

    fun selectedAddress(): Address? = address

    // The saved payment is the customer's last one, which the server's cart carries as its payment
    // mode (selectedPaymentMode): the instrument it was made with (a saved card's token), and the
    // CVV typed for that card in SugarLastPaymentCvvFragment (kept in this screen's CvvInputViewModel).
    fun paymentToken(): String? = content.cart?.payment_mode?.data?.subPaymentMode

    fun savedCvv(): String? = ViewModelProvider(this).get(CvvInputViewModel::class.java).cvv.value

    fun isVpaVerified(): Boolean = false

    fun isCredPayEnabled(): Boolean = false

    fun proceedToPayment(mode: String?, cart: Cart, address: Address?) {
        payment = Triple(mode, cart, address)
        startPayment(address, cart)
    }

    /**
     * Opens the payment screen for the cart and its delivery address, with the server's verification
     * of the address's pincode (cash on delivery is offered where it is taken).
     */
    fun startPayment(address: Address?, cart: Cart) {
        payment = payment ?: Triple(null, cart, address)
        cartViewModel().verifyPincode(PincodeReq(address?.zip)).observe(this, Observer<SugarResponse> { pincode ->
            if (pincode?.statusId == Constants.ResponseStatus.LOADING) return@Observer
            startActivity(Intent(this, JusPayPaymentActivity::class.java).putExtra(Constants.Bundle.selectAddress, address)
                .putExtra(Constants.Bundle.cart, cart).putExtra(Constants.Bundle.PIN_CODE_RESPONSE, pincode as? PincodeVerifyResponse))
        })
    }

    companion object {
        private const val GUEST_CHECKOUT = "guest_checkout"
        private const val LOGIN_CHECKOUT = "login_checkout"

        fun setPaymentInProgress(activity: CartActivityV2, inProgress: Boolean) {
            activity.paymentInProgress = inProgress
        }

        fun setCartLoading(activity: CartActivityV2, loading: Boolean) {
            activity.cartLoading = loading
        }

        /** The server sends the cart's quantity limits with it. */
        fun hasQtyLimits(activity: CartActivityV2) = activity.content.cart?.cart_max_qty != null

        /** No paid row above the per-item limit. */
        fun isPerItemQtyValid(activity: CartActivityV2, cartMaxQty: CartMaxQty?, cart: Cart): Boolean {
            val perItem = cartMaxQty?.per_item ?: return true
            return cart.products.orEmpty().all { it.is_gwp == 1 || (it.quantity ?: 0) <= perItem }
        }

        /** No more items in the bag than the overall limit. */
        fun isBagWeightValid(activity: CartActivityV2, cartMaxQty: CartMaxQty?, cart: Cart): Boolean {
            val overall = cartMaxQty?.overall ?: return true
            return (cart.bag_quantity ?: 0) <= overall
        }

        fun isGuestAvailable(activity: CartActivityV2): Boolean? = activity.guestAvailable

        fun setGuestAvailable(activity: CartActivityV2, available: Boolean) {
            activity.guestAvailable = available
        }

        /** Whether guests check out on their own (remote config). */
        fun remoteConfigValue(activity: CartActivityV2): FirebaseRemoteConfigValue? = activity.remoteConfig?.getValue(GUEST_CHECKOUT)

        /** Whether a guest is offered the login screen first (remote config). */
        fun isCheckoutEnabled(activity: CartActivityV2) = activity.remoteConfig?.getValue(LOGIN_CHECKOUT)?.asBoolean() == true

        fun startGuestFlow(activity: CartActivityV2) = Navigator.openCheckout(activity, Bundle())

        fun cartTotal(activity: CartActivityV2): Double? = activity.content.summary?.total

        fun cartData(activity: CartActivityV2): Cart = activity.content.cart ?: Cart()

        fun selectedPaymentMode(activity: CartActivityV2): String? = activity.content.cart?.payment_mode?.data?.paymentMode

        /** Checkout without a delivery address: the customer chooses one. */
        fun showError(activity: CartActivityV2, screenName: String?) {
            ChooseAddressFragment().show(activity.supportFragmentManager, ChooseAddressFragment.REQUEST_KEY)
        }

        /** Products waiting to join the list; the screen keeps none. */
        fun pendingProducts(activity: CartActivityV2): ArrayList<Product>? = activity.pendingProducts

        fun cartProducts(activity: CartActivityV2): ArrayList<Product>? = activity.content.cart?.products

        fun updateProducts(activity: CartActivityV2, products: ArrayList<Product>) {
            activity.content.adapter?.updateProducts(ArrayList(products))
        }
    }
}
