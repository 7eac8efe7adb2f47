package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.juspay.JusNetBank
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import pricing.toDoubleValue
import app.payment.JusPayHelper
import g5.PayLaterAdapter
import g5.UpiAppsAdapter
import g5.VpaListAdapter
import h5.PaymentListener
import j5.DeviceInfo
import analytics.Analytics
import toast.LongMessageToast
import s3.PaymentRepository
import analytics.AnalyticsTracker
import analytics.EventLogger
import remoteconfig.RemoteConfigFetcher
import java.time.format.DateTimeFormatter
import org.json.JSONObject

/**
 * Payment screen that builds gateway payloads for each method, shows the available options and
 * reacts to payment status events.
 */
class JusPayPaymentActivity : AppCompatActivity(), PaymentListener,
    RemoteConfigFetcher.RemoteConfigCallback {

    lateinit var paymentRepository: PaymentRepository

    lateinit var hyperServiceHolder: HyperServiceHolder

    lateinit var params: HashMap<String, String>

    lateinit var aaId: String

    lateinit var appInstanceId: String

    var cart: Cart? = null

    var guestAvailable = false

    var guestUserDetails: GuestUserDetails? = null

    val resultLiveData = MutableLiveData<String>()

    val isVpaManageVisible = MutableLiveData<Boolean>(false)

    /**
     * The 'Z' is quoted, so it is printed as a literal letter and no zone conversion happens;
     * values passed in must already be in UTC.
     */
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    val infoMessage: String

    /**
     * The order id and receipt come from the current draft order. If that data has not loaded,
     * they are sent as null.
     */
    fun verifyPaymentSignature() {
        val device = DeviceInfo.getDeviceId(this)
        val customerIdM = Analytics.getCustomerId()
        val jusOrderId = getJuspayViewModel().getDraftOrderData()
            .value?.resbody?.juspay_order_id
        val receipt = getJuspayViewModel().getDraftOrderData()
            .value?.resbody?.receipt

        val resbody = JustPayVerifySignatureResbody(
            customerIdM,
            jusOrderId,
            receipt,
            device,
            appInstanceId
        )

        val httpHandler = VerifySignatureHandler(this, resbody)
        httpHandler.start()
    }

    fun trackPaymentEvent(cart: Cart?, name: String, type: String) {
        val selectedAmount = cart?.invoice?.total?.toDoubleValue()
        val productVal = cart?.products?.size?.toInt()
        val totalMrp = cart?.invoice?.subtotal?.toDoubleValue()
        // Kotlin's toString on a null discount_code gives the text "null", so tracking receives
        // "null" rather than an empty value.
        val couponC = cart?.invoice?.discount_code.toString()
        val couponDis = cart?.invoice?.discount_price?.toDoubleValue()

        AnalyticsTracker.track(
            this, type, name, totalMrp, couponC
        )

        EventLogger.log(this, type, name, totalMrp, couponC)
    }

    val alertMessage: String

    val upiAppNames: ArrayList<String>

    val itemIds: ArrayList<String>


    /**
     * Saving runs in the handler started here, so this method returns before the save finishes.
     */
    fun saveVpaId(justPayVpa: JustPayVpa) {
        val httpHandler = SaveVpaIdHandler(this, justPayVpa)
        httpHandler.start()
    }

    fun payWithCard(jusCard: JusPayCard, offerId: String, fallback: Boolean) {
        var jsonP = JSONObject()
        // A non-empty offerId picks the offer payload, and an empty one picks the plain card
        // payload.
        jsonP = if (offerId.isNotEmpty()) {
            JusPayHelper.getCardOfferPayload(
                getJuspayViewModel().getDraftOrderData().value, jusCard, offerId
            )
        } else {
            JusPayHelper.getCardPayload(getJuspayViewModel().getDraftOrderData().value, jusCard)
        }
        println("JusCard fallback: $fallback")

        // In fallback mode the nested "payload" object gets the draft order's invoice total and
        // OTP auth. This needs the draft order and its invoice to be loaded, and "payload" must be
        // a JSONObject.
        if (fallback) {
            val payload2 = jsonP["payload"] as JSONObject
            payload2.put(
                "amount",
                getJuspayViewModel().getDraftOrderData().value?.resbody?.invoice!!.total
            )
            payload2.put("authType", "OTP")
            jsonP.put("payload", payload2)
        }

        // Card payment goes ahead only for a logged-in, non-guest customer. Otherwise this method
        // tracks nothing and starts nothing.
        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {
                trackPaymentEvent(cart, "new", "card")
                val lastDetails = JusPayHelper.getCardLastPaymentDetails(jusCard)
                // An expired draft order takes the doPaymentOnExpiry route, or
                // onProcessPayloadConfirmed2 if the dialog is shown. A live one goes through
                // navigateToStatus or onProcessPayloadConfirmed1.
                if (isDraftOrderExpired()) {
                    // When the cart has razorpay_offers but no offer was picked, the user must
                    // first confirm paying removed_coupon_amt. This needs payment_mode to be
                    // non-null.
                    if (cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()) {
                        val dialog = Dialog(this, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_juspay)
                        val title: TextView = dialog.findViewById(R.id.dialog_juspay_alert_title)
                        val message: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_message)
                        val btnDone: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_done)
                        val btnCancel: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_cancel)

                        title.text = "Alert!"
                        message.text = alertMessage
                        btnDone.text = "Pay ₹" + cart?.payment_mode?.removed_coupon_amt
                        btnDone.setOnClickListener {
                            onProcessPayloadConfirmed2(this, jsonP, dialog, it)
                        }
                        btnCancel.setOnClickListener { onDialogDismissed2(dialog, it) }
                        dialog.show()
                    } else {
                        doPaymentOnExpiry(jsonP)
                    }
                } else {
                    if (cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()) {
                        val dialog = Dialog(this, R.style.CustomAlertDialog)
                        dialog.setContentView(R.layout.dialog_alert_juspay)
                        val title: TextView = dialog.findViewById(R.id.dialog_juspay_alert_title)
                        val message: TextView =
                            dialog.findViewById(R.id.dialog_juspay_alert_message)
                        val btnDone: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_done)
                        val btnCancel: AppCompatButton =
                            dialog.findViewById(R.id.dialog_juspay_alert_cancel)

                        title.text = "Alert!"
                        message.text = alertMessage
                        btnDone.text = "Pay ₹" + cart?.payment_mode?.removed_coupon_amt
                        btnDone.setOnClickListener {
                            onProcessPayloadConfirmed1(this, jsonP, dialog, it)
                        }
                        btnCancel.setOnClickListener { onDialogDismissed1(dialog, it) }
                        dialog.show()
                    } else {
                        navigateToStatus(jsonP)
                    }
                }
            }
        }
    }

    /**
     * Only CHARGED starts signature verification. Every other status just shows a toast, and
     * unlisted statuses are shown as failures.
     */
    fun handlePaymentStatus(action: String, event: JSONObject) {
        println("JusPay Status: $action")
        if (event.has("error")) {
            println("JusPay Response: $event")
            println("JusPay Error: ${event["error"]}")
        }
        when (action) {
            JusPayHelper.Status.CHARGED.name -> {
                // Success
                verifyPaymentSignature()
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Transaction Successful")
            }

            JusPayHelper.Status.PENDING_VBV.name
            -> {
                // Pending
                println("Yes, Called!")
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.VBV_SUCCESSFUL.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.AUTHENTICATION_FAILED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Please input correct details")
            }

            JusPayHelper.Status.AUTHORIZATION_FAILED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Payment Declined. Please retry using an alternative payment mode")
            }

            JusPayHelper.Status.JUSPAY_DECLINED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Please use another payment method")
            }

            JusPayHelper.Status.AUTHORIZING.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.STARTED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("In Progress")
            }

            JusPayHelper.Status.AUTO_REFUNDED.name
            -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Refund Initiated")
            }

            else -> {
                val toast1 = LongMessageToast(this)
                toast1.showMessage("Transaction Failed, Please try again")
            }
        }
    }

    fun payWithNetBanking(jusNetBank: JusNetBank, offerId: String) {
        var jsonP = JSONObject()
        if (offerId.isNotEmpty()) {
            jsonP = JusPayHelper.getNetBankingPayload(
                getJuspayViewModel().getDraftOrderData().value,
                jusNetBank
            )
        }
        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {

                when (isDraftOrderExpired()) {
                    true -> {
                        doPaymentOnExpiry(jsonP)
                    }

                    false -> {
                        navigateToStatus(jsonP)
                    }
                }

                // The last-used method is saved right after the payment is started, without
                // waiting for its outcome.
                val lastDetails = LastPaymentDetails(
                    Analytics.getCustomerId()?.toLong(),
                    "NET BANKING",
                    ChildrensForMethods(
                        payKey = jusNetBank.payKey,
                        bankName = jusNetBank.bankName
                    )
                )
                saveLastPayment(lastDetails)
            }
        }
    }

    // COD needs a COD pincode, a cart total within the COD threshold and COD enabled for the cart
    fun isCodAvailable(
        pinCodeVerifyRespone: PincodeVerifyResponse?,
        cart: Cart?
    ): Boolean {
        // Only the exact value 1 marks the pincode as COD-capable.
        val pincode = pinCodeVerifyRespone?.resbody?.pincode_cod == 1
        val numberREquired = cart?.cartAmountThreshold?.cod
        val enable =
            if (cart != null && numberREquired?.trim()?.isNotEmpty() == true) {
                val codNumber = cart.cartAmountThreshold?.cod?.trim()?.toDouble()
                if (codNumber != null) {
                    (cart.invoice?.total?.trim()?.toDouble() as Double) <= codNumber
                } else {
                    false
                }
            } else {
                false
            }
        // A missing cod flag counts as COD disabled.
        val codMode = if (cart?.paymentOption?.cod != null) {
            cart.paymentOption?.cod == true
        } else {
            false
        }

        return pincode && enable && codMode
    }

    /**
     * The request is sent by AddLastPaymentHandler after start, and this method returns without
     * its result.
     */
    fun saveLastPayment(details: LastPaymentDetails) {
        println("JusPayTest LastPayment: $details")
        val sugarHttpHandler = AddLastPaymentHandler(this, details)
        sugarHttpHandler.start()
    }

    fun showNetBankingOptions(
        netBanks: ArrayList<JusNetBank>, params: HashMap<String, String>
    ) {
        val netbanking = R.id.juspayments_netbanking
        findViewById<LinearLayout>(netbanking).visibility = View.VISIBLE
        // The list is not shown here. It is passed to onNetBankingClicked on each tap, along with
        // the params passed in.
        println("NetBanking : " + netBanks.size)
        findViewById<LinearLayout>(netbanking).setOnClickListener {
            onNetBankingClicked(this, params, netBanks, it)
        }
    }

    fun showPayLaterOptions(
        payLaters: ArrayList<JusPayLater>, params: HashMap<String, String>
    ) {
        val list: ArrayList<JusPayLater> = arrayListOf()
        var payL: JusPayLater?

        itemIds.forEach { app ->
            payL = payLaters.find { pl ->
                pl.appName!!.equals(
                    app, true
                )
            }
            if (payL != null) {
                val add = payL
                println("AddToBeAdded in PayLater: $add")
                list.add(add!!)
            }
        }

        findViewById<LinearLayout>(R.id.juspayments_paylaterLayout).visibility =
            View.VISIBLE
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).layoutManager =
            LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )
        findViewById<RecyclerView>(R.id.juspayments_paylaterRV).adapter = PayLaterAdapter(
            this, list, params, this
        )
    }

    fun showUpiApps(upiApps: ArrayList<JusUPI>, params: HashMap<String, String>) {
        val list: ArrayList<JusUPI> = arrayListOf()
        var upi: JusUPI?
        upiAppNames.forEach { app ->
            upi = upiApps.find { up ->
                up.appName!!.equals(
                    app,
                    true
                )
            }
            if (upi != null) list.add(upi!!)
        }
        findViewById<RecyclerView>(R.id.juspayments_upiAppsRV).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.juspayments_upiAppsRV).adapter = UpiAppsAdapter(
            this, list, params, this
        )
    }

    fun showVpaList(vpa: ArrayList<JusVPA>) {
        // Saved VPAs are capped at 3. With 3 or more, the add-new card is hidden. With 2, it stays
        // visible.
        if (vpa.size >= 3) {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).visibility =
                View.VISIBLE
        }

        // With no saved VPAs, the manage link is hidden and its label goes back to "Manage", so a
        // previous edit-mode label does not carry over.
        if (!vpa.isNullOrEmpty()) {
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.juspayments_vpa_manage).text = "Manage"
            findViewById<TextView>(R.id.juspayments_vpa_manage).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).layoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        // The adapter gets the shared isVpaManageVisible live data, so toggling manage mode
        // reaches every row.
        findViewById<RecyclerView>(R.id.juspayments_vpalistRV).adapter = VpaListAdapter(
            this, vpa, this, isVpaManageVisible
        )
    }
}
