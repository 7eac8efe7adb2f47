package com.app.sugarcosmetics.juspay_Test

import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import actions.JusPayActions
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import listeners.JusPayListener
import `in`.juspay.hypersdk.core.MerchantViewType
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallback
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import remoteconfig.RemoteConfigFetcher
import repository.PaymentRepository

class JusPayPaymentActivity : AppCompatActivity(), JusPayListener,
    RemoteConfigFetcher.RemoteConfigCallback {

    lateinit var appInstanceId: String

    lateinit var aaId: String

    lateinit var hyperInstance: HyperServiceHolder

    private var paymentRepository: PaymentRepository? = null

    lateinit var jsonUrl: HashMap<String, String>

    private var cart: Cart? = null

    private var address: Address? = null

    private var pincodeResponse: PincodeVerifyResponse? = null

    private var isGuest: Boolean = false

    private var guestAvailable: Boolean = false

    private var guestUserDetails: GuestUserDetails? = null

    /**
     * The draft order starts as an object holding null rather than as a null reference.
     */
    private var draftOrder: JusPayDraftOrderData = JusPayDraftOrderData(null)

    private var resultLiveData = MutableLiveData<String>()

    /**
     * 'Z' is a quoted literal, so values are printed as given with a Z appended, with no
     * conversion to UTC.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    private val itemList = ArrayList<String>()

    fun createPaymentCallback(): HyperPaymentsCallback {
        return object : HyperPaymentsCallback {
            /**
             * Every callback funnels through here. A null data object is only logged, and the
             * outer catch keeps any exception from escaping into the SDK.
             */
            override fun onEvent(data: JSONObject?, handler: JuspayResponseHandler?) {
                try {
                    if (data == null) {
                        println("${getBaseUrl()} in callback : Data was null")
                        return
                    }
                    println("All Payloads: $data")
                    try {
                        // getString throws JSONException when "event" is absent, and the inner
                        // catch handles it. Events not listed below are ignored.
                        when (data.getString("event") ?: return) {
                            "show_loader", "hide_loader" -> {
                            }

                            "process_result" -> {
                                println("${getBaseUrl()} process result : ${data.get("payload")}")

                                // The cast throws ClassCastException when "payload" is not a
                                // JSONObject, and the inner catch handles it.
                                val payload = data.get("payload") as JSONObject
                                // Results without an "action" are ignored.
                                if (!payload.has("action")) return
                                val action = payload.get("action").toString()
                                if (action == JusPayActions.ProcessAction.getPaymentMethods.name) {
                                    // The coroutine runs in lifecycleScope, so it is cancelled
                                    // when the activity is destroyed.
                                    lifecycleScope.launch {
                                        paymentMethodsCoroutine(this@JusPayPaymentActivity, data)
                                    }
                                } else if (action == JusPayActions.ProcessAction.upiTxn.name) {
                                    println("upiTxn: $payload")
                                    // UPI apps are handed on only when "availableApps" is present
                                    // and its string form is non-empty. Status binding below still
                                    // runs independently.
                                    if (payload.has("availableApps") && payload.get("availableApps")
                                            .toString().isNotEmpty()
                                    ) {
                                        lifecycleScope.launch {
                                            upiAppsCoroutine(this@JusPayPaymentActivity, payload)
                                        }
                                    }
                                    // The status string selects which named binding receives the
                                    // whole payload.
                                    if (payload.has("status")) {
                                        bindNamedJson(
                                            this@JusPayPaymentActivity,
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.cardTxn.name) {
                                    println("cardTxn: $payload")
                                    if (payload.has("status")) {
                                        bindNamedJson(
                                            this@JusPayPaymentActivity,
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.nbTxn.name) {
                                    println("nbTxn: $payload")
                                    if (payload.has("status")) {
                                        bindNamedJson(
                                            this@JusPayPaymentActivity,
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.consumerFinanceTxn.name) {
                                    println("consumerFinanceTxn: $payload")
                                    if (payload.has("status")) {
                                        bindNamedJson(
                                            this@JusPayPaymentActivity,
                                            payload.get("status").toString(),
                                            payload
                                        )
                                    }
                                } else if (action == JusPayActions.ProcessAction.createWallet.name) {
                                    println("createWallet: $payload")
                                } else if (action == JusPayActions.ProcessAction.refreshWalletBalances.name) {
                                    println("refreshWalletBalances: $payload")
                                } else if (action == JusPayActions.DeviceAction.isDeviceReady.name) {
                                    // A missing "status" counts as not ready. A value that
                                    // getBoolean cannot coerce throws.
                                    val deviceStatus =
                                        payload.has("status") && payload.getBoolean("status")
                                    // Whether the PAYTM wallet is available depends only on the
                                    // device-ready result.
                                    updateWalletStatus(
                                        JusWallet("PAYTM", "PAYTM", "Wallet"),
                                        isAvailable = deviceStatus
                                    )
                                } else if (action == JusPayActions.ProcessAction.eligibility.name) {
                                    if (payload.has("cards")) {
                                        val cards = payload.get("cards") as JSONArray
                                        // Only the first card is examined. An empty "cards" array
                                        // throws JSONException, which the inner catch handles.
                                        val card = cards.get(0) as JSONObject
                                        // OTP eligibility is read only when "checkType" is an
                                        // object that contains "otp".
                                        val checkType = card.has("checkType") && (card["checkType"] as JSONObject).has(
                                            "otp"
                                        )
                                        println("Check Check: $checkType")
                                        if (checkType) {
                                            println("Is This Running?")
                                            // getBoolean throws if "eligible" is missing, so the
                                            // live data is then left unchanged.
                                            getCardEligibilityLiveData(this@JusPayPaymentActivity).value =
                                                ((card["checkType"] as JSONObject)["otp"] as JSONObject).getBoolean("eligible")
                                        }
                                    }
                                }
                            }

                            "initiate_result" -> {
                                // The initiate result is only logged and starts no further step.
                                println("${getBaseUrl()} initiate result : ${data.get("payload")}")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        println("Error in JusPayPaymentActivity: $Unit")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            /**
             * No merchant view is supplied for any view type.
             */
            override fun getMerchantView(
                group: ViewGroup?,
                type: MerchantViewType?
            ): View? {
                return null
            }

            override fun onStartWaitingDialogCreated(view: View?) {
            }

            override fun createJuspaySafeWebViewClient(): WebViewClient? {
                return null
            }
        }
    }

    /**
     * Without extras, every field keeps its default: null, or false for the flags.
     * Bundle.getBoolean returns false for a missing key.
     */
    fun loadIntentExtras() {
        intent?.extras?.let {
            val bundle = Constants.Bundle
            address = it.getParcelable(bundle.selectAddress)
            cart = it.getParcelable(bundle.cart)
            pincodeResponse = it.getParcelable(bundle.PIN_CODE_RESPONSE)
            // isGuest is read from the Is_Preferred key.
            isGuest = it.getBoolean(bundle.Is_Preferred)
            guestAvailable = it.getBoolean("GUEST_AVAILABLE")
            // guestUserDetails is read from the DRAFT_TOKEN key.
            guestUserDetails = it.getParcelable(bundle.DRAFT_TOKEN)
        }
    }

    fun getEstimatedDelivery(pincode: String) {
        estimatedDeliveryRequest(pincode, this).start()
    }

    /**
     * hyperInstance gets the back press first, and the activity handles it only when that returns
     * true. Pressing back before hyperInstance is assigned throws
     * UninitializedPropertyAccessException.
     */
    override fun onBackPressed() {
        val backPress = hyperInstance.handleBackPress()
        if (backPress) {
            super.onBackPressed()
        }
    }
}
