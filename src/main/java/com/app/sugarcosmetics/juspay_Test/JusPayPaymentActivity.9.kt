package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import b6.CvvInputViewModel
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.StringRequest
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import app.viewmodel.CartMainViewModel
import app.payment.JusPayPayloadHelper
import app.payment.PaymentViewModel
import h5.JusPayPaymentListener
import analytics.Analytics
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashMap
import org.json.JSONObject
import remoteconfig.RemoteConfigFetcher

class JusPayPaymentActivity : AppCompatActivity(), JusPayPaymentListener, RemoteConfigFetcher.RemoteConfigCallback {
    /**
     * Each view model is created on first .value and scoped to this activity, so the getters below
     * share one instance with anything else using this activity's store.
     */
    private val juspayViewModel: Lazy<PaymentViewModel> = viewModels()

    private val draftViewModel: Lazy<CartMainViewModel> = viewModels()

    private val configViewModel: Lazy<CvvInputViewModel> = viewModels()

    private lateinit var hyperServiceHolder: HyperServiceHolder

    private lateinit var requestQueue: RequestQueue

    /* ── activity data ───────────────────────────────────────────────── */
    private lateinit var params: HashMap<String, String>
    private lateinit var itemIds: ArrayList<String>
    private var cart: Cart? = null
    private var address: Address? = null
    private var pincodeResponse: PincodeVerifyResponse? = null
var guestAvailable=false
    private var userObject : UserObject? = null
    private var guestUserDetails : GuestUserDetails? = null

    private var isGuest = false

    private val cardEligibility = MutableLiveData<Boolean?>(null)
    /* ── helpers ─────────────────────────────────────────────────────── */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    private lateinit var alertMessage: String

    private var baseUrl:String = ""
    private lateinit var paymentMethodsUrl: String
    override fun startPayment() {
        getHyperInstance().process(JusPayPayloadHelper.buildProcessPayload())
    }

    /**
     * Returns null unless customer id, user, access token, address, cart and customer are all
     * present. The one address is used for both billing and shipping. The total is the invoice
     * total, and the cart's offer id goes along as the coupon code.
     */
    fun buildDraftOrder(): DraftOrder? {
        val customerId = Analytics.getCustomerId()
        if (customerId == null || userObject == null) return null
        if (userObject!!.getAccessToken() == null || address == null || cart == null) return null
        if (userObject?.getCustomer() == null) return null

        return DraftOrder(
            amount = userObject!!.getAccessToken(),
            order_type = Constants.PaymentType.paymentGateWay,
            order_entity = Constants.PaymentGateWay.justPay,
            total = cart!!.invoice?.total,
            razorpay_coupon_code = cart!!.payment_mode?.data?.offerId,
            customer = userObject!!.getCustomer(),
            billing_address = address,
            shipping_address = address,
            aa_id = getAaId(),
            app_instance_id = getAppInstanceId(),
            email = userObject!!.getEmail(),
            phone = userObject!!.getPhone(),
            callback_type = "webhook"
        )
    }

    override fun onVpaSelected(jusVPA: JusVPA) {
        deleteVpa(jusVPA)
    }

    /**
     * Same null rules as buildDraftOrder. The total here is removed_coupon_amt and the coupon code
     * is empty, which gives the order priced without the offer.
     */
    fun buildFallbackDraftOrder(): DraftOrder? {
        val customerId = Analytics.getCustomerId()
        if (customerId == null || userObject == null) return null
        if (userObject!!.getAccessToken() == null || address == null || cart == null) return null
        if (userObject?.getCustomer() == null) return null

        return DraftOrder(
            amount = userObject!!.getAccessToken(),
            order_type = Constants.PaymentType.paymentGateWay,
            order_entity = Constants.PaymentGateWay.justPay,
            total = cart!!.payment_mode?.removed_coupon_amt,
            razorpay_coupon_code = "",
            customer = userObject!!.getCustomer(),
            billing_address = address,
            shipping_address = address,
            aa_id = getAaId(),
            app_instance_id = getAppInstanceId(),
            email = userObject!!.getEmail(),
            phone = userObject!!.getPhone(),
            callback_type = "webhook"
        )
    }

    fun getJuspayViewModel(): PaymentViewModel {
        return juspayViewModel.value
    }

    fun getPaymentViewModel(): CartMainViewModel {
        return draftViewModel.value
    }


    fun getConfigViewModel(): CvvInputViewModel {
        return configViewModel.value
    }


    override fun onPayLaterSelected(jusPayLater: JusPayLater, offerId: String) {
        var postData = JSONObject()
        // A non-empty offerId selects the offer payload; an empty one selects the plain pay-later
        // payload.
        if (offerId.length>0) {
          postData = JusPayPayloadHelper.buildPayLaterOfferPayload(
                juspayViewModel.value.getDraftOrderLive().value,
                jusPayLater, offerId
            )
        } else {
            postData =
                JusPayPayloadHelper.buildPayLaterPayload(
                    juspayViewModel.value.getDraftOrderLive().value,
                    jusPayLater,
                )
        }
        // A wallet-type pay-later entry replaces whichever payload was built above, so its offerId
        // is ignored and a plain wallet payload is sent.
        if (jusPayLater.payType != null && jusPayLater.payType.equals("wallet", ignoreCase = true)) {
            val wallet = JusWallet(
                appName = jusPayLater.appName,
                payKey = jusPayLater.payKey,
                payType = jusPayLater.payType
            )
            postData =JusPayPayloadHelper.buildWalletPayload(
                juspayViewModel.value.getDraftOrderLive().value,
                wallet
            )
        }

        // Only a signed-in, non-guest customer gets past here; otherwise nothing is shown, started
        // or saved.
        if (!guestAvailable && Analytics.getCustomerId() != null) {
            trackPaymentEvent(cart, "new", "paylater")
            JusPayPayloadHelper.selectPayLater(jusPayLater)

            // A live draft order goes to navigateToStatus; an expired one goes to
            // doPaymentOnExpiry. The dialog branches below keep the same split through the
            // confirmed3/4 handlers.
            if (!isDraftOrderExpired()) {
                // The alert only appears when the cart has offers but none was picked. The button
                // shows removed_coupon_amt, the amount without the coupon. razorpay_offers must be
                // non-null here because of the !! check.
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                    // postData is captured by the listener, so nothing is processed until the user
                    // confirms. Cancel only dismisses.
                    ok.setOnClickListener {
                        onProcessPayloadConfirmed3(this@JusPayPaymentActivity, postData, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed3(dialog, it)
                    }
                    dialog.show()
                } else {
                    navigateToStatus(postData)
                }
            } else {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    ok.text = "Pay ₹${cart?.payment_mode?.removed_coupon_amt}"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart!!.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed4(this@JusPayPaymentActivity, postData, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed4(dialog, it)
                    }
                    dialog.show()
                } else {
                    doPaymentOnExpiry(postData)
                }
            }

            // This runs right after the dialog is shown, before the user answers, so the last
            // payment is saved even if the dialog is cancelled.
            val mCustomerId = Analytics.getCustomerId()
            val customerId =
                if (mCustomerId != null) mCustomerId!!.toLong() else null
            val childrensForMethods = ChildrensForMethods(
                payKey = jusPayLater.payKey,
                appName = jusPayLater.appName
            )
            val lastPaymentDetails = LastPaymentDetails(
                customerId = customerId,
                paymentMethodType = "PAY_LATER",
                childrens = childrensForMethods
            )
            saveLastPayment(lastPaymentDetails)
        }
    }


    /**
     * requestQueue is lateinit; calling this before it is assigned throws.
     */
    fun getRequestQueue(): RequestQueue {
        return requestQueue
    }


    override fun onWalletSelected(jusWallet: JusWallet, offerId: String, isPaytm: Boolean) {
        var result: JSONObject

        // Routing: a non-Paytm wallet uses the offer payload only when offerId is non-empty. Paytm
        // with isPaytm uses the dedicated Paytm payload and drops offerId. Paytm without isPaytm
        // always uses the offer payload, with "" when no offer was picked. walletName must be
        // non-null.
        if (!jusWallet.walletName!!.equals("paytm",ignoreCase = true))
            if (offerId.length>0)
                result =    JusPayPayloadHelper.buildWalletOfferPayload(
                    juspayViewModel.value.getDraftOrderLive().value,
                    jusWallet,
                    offerId
                )
            else
                result = JusPayPayloadHelper.buildWalletPayload(
                    juspayViewModel.value.getDraftOrderLive().value,
                    jusWallet
                )
        else
            if (isPaytm)
                result =    JusPayPayloadHelper.buildPaytmPayload(
                    juspayViewModel.value.getDraftOrderLive().value,
                )
            else
                result = JusPayPayloadHelper.buildWalletOfferPayload(
                    juspayViewModel.value.getDraftOrderLive().value,
                    jusWallet,
                    if(offerId.length>0) offerId else ""
                )
        // Same guard as pay-later. Guests and signed-out users get no payment, dialog or saved
        // method.
        if (!guestAvailable && (Analytics.getCustomerId() != null)) {
            JusPayPayloadHelper.selectWallet(jusWallet)

            // The expired path swaps navigateToStatus for doPaymentOnExpiry and the confirmed7
            // handler for confirmed8.
            if (!isDraftOrderExpired()) {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart?.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed7(this@JusPayPaymentActivity, result, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed9(dialog, it)
                    }
                    dialog.show()
                } else {
                    navigateToStatus(result)
                }
            } else {
                if (cart?.payment_mode?.razorpay_offers!! && offerId.length == 0) {
                    val dialog = Dialog(this, R.style.CustomAlertDialog)
                    dialog.setContentView(R.layout.dialog_alert_juspay)

                    val title = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                    val message = dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                    val ok = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                    val cancel = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                    title.text = "Alert!"
                    message.text = alertMessage
                    ok.text = "Pay ₹${cart?.payment_mode?.removed_coupon_amt}"

                    ok.setOnClickListener {
                        onProcessPayloadConfirmed8(this@JusPayPaymentActivity, result, dialog, it)
                    }
                    cancel.setOnClickListener {
                        onDialogDismissed10(dialog, it)
                    }
                    dialog.show()
                } else {
                    doPaymentOnExpiry(result)
                }
            }

            // Track what was actually used
            val mCustomerId = Analytics.getCustomerId()
            val customerId =
                if (mCustomerId != null) mCustomerId!!.toLong() else null
            val childrensForMethods = ChildrensForMethods(
                payKey = jusWallet.payKey,
                appName = jusWallet.walletName
            )
            val lastPaymentDetails = LastPaymentDetails(
                customerId = customerId,
                paymentMethodType = "WALLET",
                childrens = childrensForMethods
            )
            saveLastPayment(lastPaymentDetails)

        }
    }


    fun getBaseUrl():String{
        return baseUrl
    }

    /**
     * paymentMethodsUrl must be set before this is called. The request is only built here; it runs
     * once a caller adds it to a RequestQueue, and Volley delivers both callbacks on the main
     * thread.
     */
    fun createVolleyRequest(): StringRequest {
        return StringRequest(
            Request.Method.GET,
            paymentMethodsUrl,
            { response -> postResult(this, response) },
            { error -> showErrorToast(this, error) }
        )
    }

    /**
     * Each call creates and starts a new handler, so repeated calls issue repeated lookups.
     */
    fun getUserSavedJusPayVPA(appId: String) {
        val httpHandler = UserSavedVpaHttpHandler(
            context = this,
            appId = appId
        )
        httpHandler.start()
    }

    companion object {
        fun onPaymentMethodsLoaded(paymentMethods: JusPaymentsMethodListsData) {
        }
    }
}
