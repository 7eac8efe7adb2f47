package com.app.sugarcosmetics.juspay_Test

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.juspay.HideOtherPayments
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.webengage.sdk.android.WebEngage

import payment.JusPayHelper

import listeners.JusPayOptionListener

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList

import kotlin.jvm.internal.Ref

import org.jetbrains.anko.sdk27.coroutines.textChangedListener

import remoteconfig.RemoteConfigFetcher

import analytics.Analytics

import utils.AppUtils

/**
 * Payment screen: shows the order summary and the payment options, and gets remote config results
 * through RemoteConfigFetcher.RemoteConfigCallback.
 */
class JusPayPaymentActivity : AppCompatActivity(), JusPayOptionListener, RemoteConfigFetcher.RemoteConfigCallback {

    private lateinit var hyperServiceHolder: HyperServiceHolder
    private var paymentRepository: RequestQueue? = null
    private var params:kotlin.collections.HashMap<String,String>? = null
    private var merchant_order_id:String? = null
    private var cart: Cart? = null
    private var address: Address? = null
    private var pincodeResponse:PincodeVerifyResponse? = null
    /**
     * The 'Z' is a quoted literal, not a zone. A LocalDateTime of 09:05:00 formats as
     * "...T09:05:00Z" with no offset conversion.
     */
    private val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
    private var userObject:UserObject?=null

    val resultLiveData: MutableLiveData<String> = MutableLiveData<String>()
    private var hideOtherPayments: MutableLiveData<HideOtherPayments> = MutableLiveData(HideOtherPayments())
    /**
     * Starts as null, so "not yet known" stays distinct from a real false.
     */
    private var cardEligibility: MutableLiveData<Boolean> = MutableLiveData(null)
    private var draftExpiryTime: LocalDateTime? = null

    lateinit var baseUrl:String
    lateinit var paymentMethodsUrl:String
    lateinit var alertMessage:String
    lateinit var upiAppNames:ArrayList<String>

    lateinit var juspayViewModel: Lazy<JusPayViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juspay_payment)


        val myToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(myToolbar)
        // action bar display options
        supportActionBar?.u(false)
        supportActionBar?.s(true)
        supportActionBar?.t(true)
        myToolbar.setTitle("Payment Methods")

        // Runs initInBackground on its own thread so onCreate does not wait for it.
        Thread{
            initInBackground(this)
        }.start()

        hyperServiceHolder = HyperServiceHolder(this)

        // init payment service on activity creation
        if(!hyperServiceHolder.isInitiated){
            // The SDK is initiated only when it is not already initiated and cart details exist.
            // With no cart details it stays uninitiated here.
            if (Analytics.getCartDetails() != null) {
                hyperServiceHolder.initiate(JusPayHelper.getHyperServiceParams(Analytics.getCartDetails()!!))
            }
        }
        // responses from the payment SDK are delivered to this callback
        hyperServiceHolder.setCallback(createPaymentCallback())

        paymentRepository =  Volley.newRequestQueue(this)

        // A new merchant order id is generated every time the activity is created.
        merchant_order_id = AppUtils.generateRandomNumber(this).toString()
        userObject = AppUtils.getUserObj(this)

        // Must run before the reads below, which use address, cart and pincodeResponse.
        loadIntentExtras()

        findViewById<TextView>(R.id.textview_deliveringTo_name).setText(address?.name)
        findViewById<TextView>(R.id.textview_address).setText(address?.address1+" "+address?.address2)
        address?.zip?.let { fetchEstimatedDelivery(it) }
        findViewById<TextView>(R.id.button_change).setVisibility(View.GONE)

        cart?.let {
            if(it.invoice?.isConvenienceFee == true){
                val convFeeTxt = it.invoice?.convenienceFee?.toDouble()
                if (convFeeTxt != null) {
                    val rupee_symbol = getString(R.string.rupee_symbol)
                    // Math.rint rounds half to even, so a fee of 12.5 shows as 12 and 13.5 as 14.
                    // The text is set even for 0, but the fee views are only shown when the fee is
                    // above 0.
                    val convFee = Math.rint(it.invoice?.convenienceFee!!.toDouble()).toInt()
                    findViewById<TextView>(R.id.juspayments_codMsg).setText(rupee_symbol+ "${convFee} added as convenience fee")
                    if(convFee > 0){
                        findViewById<TextView>(R.id.juspayments_codMsg).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.juspayments_codWarning).setVisibility(View.VISIBLE)
                        findViewById<ImageView>(R.id.juspayments_codWarningImg).setVisibility(View.VISIBLE)
                    }
                }
            }
            findViewById<TextView>(R.id.juspayments_amtTV).setText(getString(R.string.rupee_symbol)+it.invoice?.total)
            val updatedWarningText = "Use online payment to avoid convenience fee"
            findViewById<TextView>(R.id.juspayments_codWarning).setText(updatedWarningText)
            // payment_mode and razorpay_offers must be non-null here, or !! throws. With a
            // convenience fee both branches show codTotal. Without one they show
            // removed_coupon_amt when offers apply, and total otherwise.
            if(it.payment_mode!!.razorpay_offers!!){
                if(it.invoice?.isConvenienceFee == true){
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.invoice?.codTotal+" By Cash")
                }else {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.payment_mode?.removed_coupon_amt+" By Cash")
                }
            }else{
                if(it.invoice?.isConvenienceFee == true){
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.invoice?.codTotal+" By Cash")
                }else {
                    findViewById<AppCompatButton>(R.id.juspayments_codBtn).setText("Pay ₹"+ it.invoice?.total+" By Cash")
                }
            }
        }
        // The whole cash-on-delivery section depends on isCodAvailable.
        if(isCodAvailable(pincodeResponse, cart)){
            findViewById<LinearLayout>(R.id.juspayments_codLayout).setVisibility(View.VISIBLE)
        }else{
            findViewById<LinearLayout>(R.id.juspayments_codLayout).setVisibility(View.GONE)
        }

        resultLiveData.observe(this, Observer { s ->
            onMessageReceived(s)
        })
        findViewById<TextView>(R.id.juspayments_amtLabel).setOnClickListener { logDraftExpired(this, it) }

        // flags shared with the observers below
        val isSavedVPACalled = Ref.BooleanObject()

        juspayViewModel.value.getDraftOrderData().observe(this) { draft ->
            onDraftOrderReceived(this, isSavedVPACalled, draft)
        }

        // Like isSavedVPACalled, these flags persist across every payment-methods emission for
        // this activity instance.
        val isURLJSONRequested = Ref.BooleanObject()
        val isWalletCalled = Ref.BooleanObject()
        val isNetBankingCalled = Ref.BooleanObject()
        val isPayLaterCalled = Ref.BooleanObject()

        juspayViewModel.value.getPaymentMethodsResponse().observe(this, { result ->
            onPaymentMethodsReceived(isURLJSONRequested, this, isWalletCalled, isNetBankingCalled, isPayLaterCalled, result)
        })

        juspayViewModel.value.getPaymentMethodMap().observe(this, Observer { map ->
            onProcessResultReceived(this, map)
        })

        juspayViewModel.value.getPaymentMethodLists().observe(this, Observer { data ->
            onPaymentMethodsLoaded(data)
        })

        juspayViewModel.value.getUpiApps().observe(this, Observer { upiApps ->
            onUpiAppsLoaded(this, upiApps)
        })

        juspayViewModel.value.getSavedVpas().observe(this, Observer { vpaList ->
            onVpaListChanged(this, vpaList)
        })

        hideOtherPayments.observe(this, Observer { hideOtherPayments ->
            applyPaymentVisibility(this, hideOtherPayments)
        })

        findViewById<LinearLayout>(R.id.juspayments_wallet).setOnClickListener { toggleWallet(this, it) }
        findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).setOnClickListener { toggleVpa(this, it) }
        findViewById<EditText>(R.id.juspayments_vpa_et).textChangedListener {
            // The VPA pay button is enabled only while the field has text.
            afterTextChanged { editable ->
                findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn).isEnabled = !editable.isNullOrEmpty()
            }
        }
        findViewById<AppCompatButton>(R.id.juspayments_vpa_payBtn).setOnClickListener { onVpaSubmit(this, it) }

        findViewById<ConstraintLayout>(R.id.juspayments_card).setOnClickListener { toggleCard(this, it)}
        // Both sections start disabled.
        findViewById<ConstraintLayout>(R.id.juspayments_card_add_new_vpa).setEnabled(false)
        findViewById<ConstraintLayout>(R.id.juspayments_card).setEnabled(false)

        findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).addTextChangedListener (object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Only the continue button's colours change here. From 13 characters on it looks
                // active, but its click listener stays attached either way.
                if (s != null && s.length > 12) {
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setTextColor(Color.parseColor("#FFFFFF"))
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setBackgroundDrawable(getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart));
                }else{
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setTextColor(Color.parseColor("#9F9F9F"))
                    findViewById<AppCompatButton>(R.id.juspayments_button_continue).setBackgroundDrawable(getDrawable(R.drawable.drawable_rounded_corner_grey));
                }

                System.out.println(baseUrl+" CardType : " + findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType)
                // AMEX cards allow a 4-digit CVV and all others 3. setFilters replaces any filters
                // already on the field.
                if(findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString().contains("AMEX")){
                    findViewById<EditText>(R.id.juspayments_editTextCvv).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(4)))
                }else{
                    findViewById<EditText>(R.id.juspayments_editTextCvv).setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(3)))
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<AppCompatButton>(R.id.juspayments_button_continue).setOnClickListener { onSubmitCardClicked(this, it) }
        findViewById<LinearLayout>(R.id.juspayments_paylater).setOnClickListener {   togglePayLater(this, it) }
        findViewById<LinearLayout>(R.id.juspayments_codLayout).setOnClickListener {   toggleCod(this, it) }
        findViewById<AppCompatButton>(R.id.juspayments_codBtn).setOnClickListener {  showOffersDialog(this,it) }
        findViewById<TextView>(R.id.juspayments_vpa_manage).setOnClickListener {  onVpaManageClicked(this,it) }
    }



    override fun onStart() {
        super.onStart()
        WebEngage.get().analytics().screenNavigated("Payment Screen");
        // Re-draws from the view model's cached values only once the payment method map is loaded,
        // because each show call below needs that map.
        if (!juspayViewModel.value.getPaymentMethodMap().value.isNullOrEmpty()){
            if (juspayViewModel.value.getUpiApps().value != null){
                // The casts assume the stored lists are ArrayList instances. Any other List type
                // makes the cast throw.
                showUpiApps(juspayViewModel.value.getUpiApps().value as ArrayList<JusUPI>,juspayViewModel.value.getPaymentMethodMap().value!!)
            }
            if (!juspayViewModel.value.getSavedVpas().value.isNullOrEmpty()){
                showVpaList(juspayViewModel.value.getSavedVpas().value as ArrayList<JusVPA>)
            }
            if (!juspayViewModel.value.getPaymentMethodLists().value?.walletsList.isNullOrEmpty()){
                showWallets(juspayViewModel.value.getPaymentMethodLists().value?.walletsList as ArrayList<JusWallet>,juspayViewModel.value.getPaymentMethodMap().value!!)
            }
            if (!juspayViewModel.value.getPaymentMethodLists().value?.payLaterList.isNullOrEmpty()){
                showPayLaterOptions(juspayViewModel.value.getPaymentMethodLists().value?.payLaterList as ArrayList<JusPayLater>,juspayViewModel.value.getPaymentMethodMap().value!!)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects when the activity is destroyed.
        JusPayHelper.Connection.disconnect()
    }

    override fun onBackPressed() {
       super.onBackPressed()
    }

    /**
     * The toolbar up arrow goes through the same back handling.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // on back button pressed on toolbar
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        // Other menu items are reported as not handled.
        return false
    }

    override fun onFailure() {
       // A remote config failure is only logged here.
       System.out.println("JusPaymentActivity Remote Config Update Failed!")
    }

}
