package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import payment.JusPayHelper
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.guest_checkout.GuestUserDetails
import com.app.sugarcosmetics.entity.juspay.HideOtherPayments
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.entity.juspay.JusPaymentsMethodListsData
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import adapters.WalletAdapter
import listeners.HyperPaymentListener
import analytics.Analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONObject
import repository.PaymentRepository
import remoteconfig.RemoteConfigFetcher
import toast.LongMessageToast
import navigation.Navigator
import java.time.format.DateTimeFormatter

/**
 * Shows the Juspay payment options and receives payment choices through HyperPaymentListener and
 * remote config values through RemoteConfigCallback.
 */
class JusPayPaymentActivity : AppCompatActivity(), HyperPaymentListener,
    RemoteConfigFetcher.RemoteConfigCallback {
    lateinit var hyperInstance: HyperServiceHolder
    lateinit var baseUrl: String
    private var cart: Cart? = null
    private var params: HashMap<String, String>? = null
    private var aaId: String? = null
    private var appInstanceId: String? = null
    private var guestAvailable = false
    private var guestUserDetails: GuestUserDetails? = null
    private lateinit var paymentRepository: PaymentRepository
    private var resultLiveData: MutableLiveData<String> = MutableLiveData()
    private lateinit var itemIds: ArrayList<String>
    private var isVpaManageVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    private var hideOtherPayments = MutableLiveData<HideOtherPayments>(HideOtherPayments())
    private lateinit var alertMessage: String
    /**
     * null means no eligibility answer has arrived yet. It is separate from false.
     */
    var cardEligibility: MutableLiveData<Boolean?> = MutableLiveData(null)
    /**
     * Z is quoted, so it is printed as literal text and no offset is applied. Only a time already
     * in UTC gives a correct value.
     */
    val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    private val juspayViewModel: JuspayViewModel by viewModels()
    private fun showWallets(wallets: ArrayList<JusWallet>, walletApps: HashMap<String, String>?) {
        val wallets1 = arrayListOf<JusWallet>()
        // SIMPL, LAZYPAY and ZEST are not shown among the wallets
        wallets.forEach {
            // The names are compared ignoring case. A wallet with a null walletName throws here.
            if(!it.walletName!!.equals("SIMPL", true) && !it.walletName.equals("LAZYPAY", true) && !it.walletName.equals("ZEST",true)){
                wallets1.add(it)
            }
        }
        // The wallet section is shown even when every wallet was filtered out and the list is
        // empty.
        findViewById<LinearLayout>(R.id.juspayments_walletLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.juspayments_walletsRV).adapter =
            WalletAdapter(this, wallets1, walletApps, this)
    }

    /**
     * A null message shows nothing. OK opens the razorpay activity rather than just closing the
     * dialog.
     */
    private fun showErrorDialog(message: String?) {
        if(message != null) {
            SugarSingleButtonDialogFragment.show(this, message)
            SugarSingleButtonDialogFragment.setButton(object :
                    SugarSingleButtonDialogFragment.ButtonListener {
                    override fun onClick(view: View) {
                        Navigator.openActivity(
                            this@JusPayPaymentActivity,
                            Constants.Activity.razorPayActivity
                        )
                    }

                }, resources.getString(R.string.title_ok))
        }
    }

    private fun callDraftOrderAPI(){
        println("DraftOrder: " + (cart!!.invoice?.total != null) + " && " + (cart!!.invoice?.total!!.toDouble() == 0.0))

        // A positive total creates a draft order and a total of exactly zero places a free order.
        // A negative total reaches the error toast and closes the screen.
        if (cart!!.invoice?.total != null && (cart!!.invoice?.total!!.toDouble()>0.0)) {
            DraftOrderHttpHandler(this).start()
        } else if (cart!!.invoice?.total != null && (cart!!.invoice?.total!!.toDouble() == 0.0)) {
            placeFreeOrder()
        } else {
            LongMessageToast(this).showMessage("Oops! Something went wrong")
            finish()
        }

    }

    private fun processCardPayment(card: JusPayCard) {
        println("Eligibility Payload: " + JusPayHelper.buildEligibilityPayload(juspayViewModel.draftOrderData().value , card))

        // The payload is rebuilt from the current draft order value, which is read at call time
        // and may be null.
        hyperInstance.process(JusPayHelper.buildEligibilityPayload(juspayViewModel.draftOrderData().value , card))

        val activity = this
        // LiveData hands its current value to a new observer at once, so onCardEligibilityChanged
        // first receives null until a result is posted.
        cardEligibility.observe(this) { eligible ->
            activity.onCardEligibilityChanged(card, eligible)
        }
    }

    private fun logPaymentMethods(methods: JusPaymentsMethodListsData) {
        // Empty or null lists are skipped, so only available methods are logged with their counts.
        methods.upiAppsList?.takeIf { it.isNotEmpty() }?.let {
            println("UPI: ${it.size}")
        }
        methods.payLaterList?.takeIf { it.isNotEmpty() }?.let {
            println("PayLater: ${it.size}")
        }
        methods.netBankingList?.takeIf { it.isNotEmpty() }?.let {
            println("NetBanking: ${it.size}")
        }
        methods.walletsList?.takeIf { it.isNotEmpty() }?.let {
            println("Wallet: ${it.size}")
        }
    }

    override fun onSuccess(firebaseRemoteConfig: FirebaseRemoteConfig) {
        // This stores whether cash on delivery is offered after a failed payment, and it applies
        // to every later payment on this screen.
        JusPayHelper.PaymentConfig.setCodOnPayFail(
            firebaseRemoteConfig.getValue(
                Constants.FirebaseRemoteConfig.COD_ON_PAY_FAIL
            ).asBoolean()
        )
        MutableLiveData<String>().value = firebaseRemoteConfig.getString(
            Constants.FirebaseRemoteConfig.COD_MSG
        )
    }

    fun checkVpaId(vpa: String) {
        println("VPA: $vpa")
        VpaCheckHttpHandler(
            this,
            vpa
        ).start()
    }

    private fun deleteVPAfromDB(vpa: JusVPA) {
        // The delete request carries the saved VPA's id and address together with the current
        // customer id.
        val payload = DeleteVpa(vpa.id, Analytics.getCustomerId(), vpa.vpa)
        DeleteVpaHttpHandler(this, payload).start()
    }

    override fun payWithUpi(jusUPI: JusUPI, offerId: String) {

        var payload = JSONObject()

        if (offerId.isNotEmpty()) {

            // A non-empty offerId selects the offer payload. An empty string means no offer was
            // picked.
            payload = JusPayHelper.buildUpiPayloadWithOffer(
                juspayViewModel.draftOrderData().value,
                jusUPI,
                offerId
            )

        } else {

            payload = JusPayHelper.buildUpiPayload(juspayViewModel.draftOrderData().value, jusUPI)

        }

        // Only a logged-in, non-guest customer gets past here. Otherwise the call does nothing,
        // and no payment or last-payment record is made.
        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {
                trackPaymentEvent(cart, "new", "upi")
                JusPayHelper.setSelectedPayment(jusUPI)
                if (JusPayHelper.selectedPayment() is JusUPI) {
                    println("JusPayPaymentActivity : JusUPI")
                }
                // A live draft order goes straight to the status screen. An expired one is sent
                // through PaymentOnExpiryHttpHandler with the same payload.
                if (!isDraftOrderExpired()) {
                    // Offers enabled with no offer chosen means the coupon was dropped, so the
                    // user must confirm the higher amount before paying. razorpay_offers is forced
                    // non-null here, so a cart without payment_mode or that flag throws.
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadConfirmed5(payload, promoDialog, it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed5(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        navigateToStatus(payload)
                    }
                } else {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadConfirmed6(payload, promoDialog, it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed6(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        doPaymentOnExpiry(payload)
                    }
                }
                val paymentDetails = ChildrensForMethods(
                    jusUPI.packageName,
                    juspayViewModel.vpaMap().value?.get(JusPayHelper.appNameKey(jusUPI.appName)),
                    jusUPI.appName
                )
                val lastPaymentDetails =
                    LastPaymentDetails(Analytics.getCustomerId()?.toLong(), "UPI", paymentDetails)
                // This runs right after the dialog is shown, not after Done, so UPI is saved as
                // the last payment even if the user cancels.
                saveLastPayment(lastPaymentDetails)
            }
        }
    }

    private fun doPaymentOnExpiry(payload: JSONObject) {
        PaymentOnExpiryHttpHandler(
            this,
            payload
        ).start()
    }

    override fun payWithVpa(jusVPA: JusVPA, offerId: String) {
        // The payload never includes offerId. The offer only decides whether the coupon-removed
        // confirmation is shown.
        val payload = JusPayHelper.buildVpaPayload(juspayViewModel.draftOrderData().value, jusVPA)
        if (!guestAvailable) {
            if (Analytics.getCustomerId() != null) {
                trackPaymentEvent(cart, "saved", "upi")
                JusPayHelper.setSelectedPayment(jusVPA)
                if (!isDraftOrderExpired()) {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadRetryClicked(payload,promoDialog,it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed7(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        navigateToStatus(payload)
                    }
                } else {
                    if(cart?.payment_mode?.razorpay_offers!! && offerId.isEmpty()){
                        val promoDialog = Dialog(this, R.style.CustomAlertDialog)
                        promoDialog.setContentView(R.layout.dialog_alert_juspay)
                        val promoAlert =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
                        val promoMessage =
                            promoDialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
                        val promoDone =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
                        val promoCancel =
                            promoDialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
                        promoAlert.text = "Alert!"
                        promoMessage.text = alertMessage
                        promoDone.text =
                            "Pay ₹" + cart!!.payment_mode?.removed_coupon_amt
                        val activity = this
                        promoDone.setOnClickListener {
                            activity.onProcessPayloadDirectClicked(payload,promoDialog,it)
                        }
                        promoCancel.setOnClickListener {
                            activity.onDialogDismissed8(promoDialog, it)
                        }
                        promoDialog.show()
                    }else{
                        doPaymentOnExpiry(payload)
                    }
                }
                val paymentDetails = ChildrensForMethods(
                    upi = jusVPA.vpa,
                    package_name = juspayViewModel.vpaMap().value?.get("UPI"),
                    method = "UPI"
                )
                val lastPaymentDetails =
                    LastPaymentDetails(Analytics.getCustomerId()?.toLong(), "VPA", paymentDetails)
                // As with UPI, the VPA is saved as the last payment whether or not the
                // confirmation dialog is accepted.
                saveLastPayment(lastPaymentDetails)
            }
        }
    }

    private fun doPaymentWithoutOffer(payload: JSONObject) {
        PaymentWithoutOfferHttpHandler(this, payload).start()
    }

}
