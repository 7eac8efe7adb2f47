package com.app.sugarcosmetics.juspay_Test

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.MutableLiveData
import com.android.volley.VolleyError
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.juspay.HideOtherPayments
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.juspay_Test.interfaces.DebitCreditV2
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.payment.JuspayViewModel
import h5.EventTracker
import j5.JUser
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.HashMap
import java.util.Locale
import analytics.Analytics
import org.json.JSONObject
import remoteconfig.RemoteConfigFetcher

class JusPayPaymentActivity : AppCompatActivity(), EventTracker,
    RemoteConfigFetcher.RemoteConfigCallback {
    private var params: HashMap<String, String>? = null
    private var appInstanceId: String? = null
    private var cart: Cart? = null
    private var address: Address? = null
    private var resultLiveData = MutableLiveData<String>()
    private var hideOtherPayments = MutableLiveData(HideOtherPayments())
    /**
     * The 'Z' is a quoted literal, not a zone offset, so the timestamp is read as a LocalDateTime
     * with no zone conversion.
     */
    private val dateTimeFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")

    private var draftExpiryTime: LocalDateTime? = null
    private val baseUrl: String
    private val alertMessage: String
    private val draftViewModel: Lazy<JuspayViewModel>

    fun onSubmitCardClicked(view: View) {
        // A fixed locale keeps the "MM" and "yy" output independent of the device locale, because
        // both values go through toInt() for numeric comparison.
        val simpleDateFormatMonth: SimpleDateFormat = SimpleDateFormat("MM", Locale.ENGLISH)
        val simpleDateFormatYear: SimpleDateFormat = SimpleDateFormat("yy", Locale.ENGLISH)

        val cardNumberLength: Int =
            findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text.toString().length
        // An empty card number field exits silently, without setting any field error. The checks
        // below run in a fixed order (card number, CVV, month, year), and only the first failing
        // one shows its error.
        if (cardNumberLength > 0
        ) {
            val cardNO: String = findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text.toString().trim()

            // Spaces are stripped before the length check, so "4111 1111 1111 1111" counts as 16
            // digits and passes the more-than-12 rule.
            val removeSpaceCardNO = cardNO.replace(" ", "")

            if (!findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).cardType.toString()
                    .contains("UNKNOWN")
                && (findViewById<DebitCreditV2>(R.id.juspayments_editTextCardNumber).text != null) && removeSpaceCardNO.length > 12
            ) {
                if (findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().isNotEmpty()
                    && findViewById<EditText>(R.id.juspayments_editTextCvv).text.toString().length > 2
                ) {
                    println(message = "JusPaymentsEditExpiry " + findViewById<ExpiryDateEditText>(
                        R.id.juspayments_editTextExpiry
                    ).getEnteredExpiryMonth()
                        .toInt() + ">" + simpleDateFormatMonth.format(Date()).toInt() + " && " + findViewById<ExpiryDateEditText>(
                        R.id.juspayments_editTextExpiry
                    ).getEnteredExpiryYear()
                        .toInt() + ">" + SimpleDateFormat("YY").format(Date()).toInt())
                    // toInt() throws NumberFormatException if the entered month or year is not
                    // numeric. Only the upper bound of 12 is checked here.
                    if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryMonth()
                            .toInt() < 13
                    ) {
                        // Years are compared as two-digit values. In 2024 the current year formats
                        // as 24, so an expiry year of 25 is accepted whatever its month.
                        if (findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryYear()
                                .toInt() > simpleDateFormatYear.format(
                                Date()
                            ).toInt()
                        ) {
                            processCardPayment(
                                card = JusPayCard(
                                    findViewById<DebitCreditV2>(
                                       R.id.juspayments_editTextCardNumber
                                    ).getTextWithoutSeparator(),
                                    expiryMonth = findViewById<ExpiryDateEditText>(
                                       R.id.juspayments_editTextExpiry
                                    ).getEnteredExpiryMonth(),
                                    expiryYear = findViewById<ExpiryDateEditText>(
                                       R.id.juspayments_editTextExpiry
                                    ).getEnteredExpiryYear(),
                                    cvv = findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().toString(),
                                    name_on_card = findViewById<TextInputEditText>(
                                       R.id.juspayments_editTextCardHolderName
                                    ).text?.trim().toString(),
                                    nick_name = findViewById<DebitCreditV2>(
                                       R.id.juspayments_editTextCardNumber
                                    ).cardType.toString(),
                                    object_reference_id = "Card"

                                )
                            )
                        } else if ((findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryYear()
                                .toInt() == simpleDateFormatYear.format(
                                Date()
                            ).toInt())
                        ) {
                            // In the current year the expiry month must be strictly later than
                            // today's month. In May (05), an expiry of 05 is rejected and 06 is
                            // accepted.
                            if ((findViewById<ExpiryDateEditText>(R.id.juspayments_editTextExpiry).getEnteredExpiryMonth()
                                    .toInt() > simpleDateFormatMonth.format(
                                    Date()
                                ).toInt())
                            ) {
                                processCardPayment(
                                    card = JusPayCard(
                                        findViewById<DebitCreditV2>(
                                            R.id.juspayments_editTextCardNumber
                                        ).getTextWithoutSeparator(),
                                        expiryMonth = findViewById<ExpiryDateEditText>(
                                            R.id.juspayments_editTextExpiry
                                        ).getEnteredExpiryMonth(),
                                        expiryYear = findViewById<ExpiryDateEditText>(
                                            R.id.juspayments_editTextExpiry
                                        ).getEnteredExpiryYear(),
                                        cvv = findViewById<EditText>(R.id.juspayments_editTextCvv).text.trim().toString(),
                                        name_on_card = findViewById<TextInputEditText>(
                                            R.id.juspayments_editTextCardHolderName
                                        ).text?.trim().toString(),
                                        nick_name = findViewById<DebitCreditV2>(
                                            R.id.juspayments_editTextCardNumber
                                        ).cardType.toString(),
                                        object_reference_id = "Card"

                                    )
                                )
                            } else {
                                findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                                    "Please enter valid expiry"
                            }
                        } else {
                            findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                                "Please enter valid expiry"
                        }
                    } else {
                        findViewById<TextInputLayout>(R.id.juspayments_textinput_expiry).error =
                            "Please enter valid month"
                    }
                } else {
                    findViewById<TextInputLayout>(R.id.juspayments_textinput_cvv).error =
                        "Please enter correct cvv"
                }
            } else {
                findViewById<TextInputLayout>(R.id.juspayments_textinput_card_number).error =
                    "Please enter valid card number"
            }
        }
    }

    fun togglePayLater(view: View) {
        // A fresh HideOtherPayments is built with only this flag set, so every other flag falls
        // back to its constructor default. The !! throws if the LiveData value was ever set to
        // null.
        val payLaterState = hideOtherPayments.value?.hidePaylater!!
        hideOtherPayments.value = HideOtherPayments(hidePaylater = !payLaterState)
    }

    fun toggleCod(view: View) {
        val codState = hideOtherPayments.value?.hideCOD!!
        hideOtherPayments.value = HideOtherPayments(hideCOD = !codState)
    }

    fun showOffersDialog(view: View) {
        // This throws if cart, payment_mode or razorpay_offers is null. When offers exist, the
        // draft order is created only after the user presses OK.
        if (cart?.payment_mode?.razorpay_offers!!) {
            // Ask for confirmation before placing a COD order when offers are present
            val dialog = Dialog(this, R.style.CustomAlertDialog)
            dialog.setContentView(R.layout.dialog_alert_juspay)
            val dialogTitle: TextView =
                dialog.findViewById<TextView>(R.id.dialog_juspay_alert_title)
            val dialogMessage: TextView =
                dialog.findViewById<TextView>(R.id.dialog_juspay_alert_message)
            val okButton = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_done)
            val cancelButton = dialog.findViewById<AppCompatButton>(R.id.dialog_juspay_alert_cancel)
            dialogTitle.text = "Alert!"
            dialogMessage.text = alertMessage
            okButton.setOnClickListener { clickOkButton ->
                run {
                    initCODDraftOrderService()
                    dialog.dismiss()
                }
            }
            cancelButton.setOnClickListener { clickCancelButton -> run { dialog.dismiss() } }

            dialog.show()
        } else {
            // No Offers Available
            initCODDraftOrderService()
        }
    }

    private fun postResult(result: String) {
        juspayViewModel.storeUrls(result)
    }

    private fun showErrorToast(error: VolleyError) {
        // The VolleyError is not inspected, so every failure shows the same generic message.
        Toast.makeText(
            this@JusPayPaymentActivity, "Something doesn't feel Right :/, Try Again later",
            Toast.LENGTH_LONG
        ).show()
    }

    fun logDraftExpired(view: View) {
        println("JusPay HasExpired: ${!isDraftOrderExpired()}")
    }

    private fun navigateToStatus(`object`: JSONObject) {
        if (Analytics.getClient() != null) {
            // The activity's own launch extras are reused and extended. This throws if the
            // activity was started without extras.
            val bundle: Bundle = this.intent.extras!!
            bundle.putString(Constants.Bundle.payload, `object`.toString())
            val intent = Intent(this, JusPayStatusActivity::class.java)
            // The current draft order goes to JusPayStatusActivity alongside the JSON payload. It
            // may be null if the view model has none yet.
            bundle.putParcelable("draftOrder", juspayViewModel.draftOrderLive.value)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            Toast.makeText(this, "Oops! Something went wrong :(", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Function to check if draft order has expired
     * @return Boolean: True if date has expired
     */
    private fun isDraftOrderExpired(): Boolean {
        // LocalDateTime.compareTo can return any positive or negative int, not just -1/0/1, so ">=
        // 1" means strictly after the expiry time. A null draftExpiryTime throws when compared.
        val currentDate = LocalDateTime.now()
        println("has Date Expired $currentDate && $draftExpiryTime: ${currentDate.compareTo(draftExpiryTime)}")
        println("hasDraftOrderExpired: ${if (currentDate.compareTo(draftExpiryTime) < 1) "Yes" else "No"}")
        return currentDate.compareTo(draftExpiryTime) >= 1
    }

    private fun initCODDraftOrderService() {
        trackPaymentEvent(cart, "new", "cod")
        // With offers, the COD total is codTotal when a convenience fee applies, otherwise
        // removed_coupon_amt. Without offers, it is codTotal or invoice.total.
        val totalTemp: String? =
            if (cart?.payment_mode?.razorpay_offers != null && cart?.payment_mode?.razorpay_offers!!) {
                if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.payment_mode?.removed_coupon_amt
            } else {
                if (cart?.invoice?.isConvenienceFee == true) cart?.invoice?.codTotal else cart?.invoice?.total
            }

        // This is an exact string match, so only "0.0" switches to the free-order path. "0" or
        // "0.00" would still create a COD draft.
        if (totalTemp == "0.0") {
            initFreeDraftOrderService()
        } else {
            val userObject = JUser.getUserObject(this)
            // This writes a shared static, and the value is read back on the next line, so it must
            // be set before building the order.
            Constants.PaymentType.paymentType = Constants.PaymentType.COD
            val shopId = JUser.getShopId(this)
            val order = DraftOrder(
                shop_id = shopId,
                customer_id = userObject?.customerId,
                type = Constants.PaymentType.paymentType,
                payment_gateway = Constants.PaymentType.paymentGateWay,
                total = totalTemp.toString(),
                offerId = "",
                phone = userObject?.phone,
                shipping_address = address,
                billing_address = address,
                unique_email_mobile_Id = getAppInstanceId()
            )
            val httpHandler = object : SugarHttpHandler() {}
            httpHandler.start()
        }
    }

    private fun initFreeDraftOrderService() {
        // The free order always uses invoice.total, never the COD total that led here.
        val totalValue: String? = cart?.invoice?.total
        val userObject = JUser.getUserObject(this)
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE
        val shopId = JUser.getShopId(this)

        val draftOrder = DraftOrder(
            shop_id = shopId,
            customer_id = userObject?.customerId,
            type = Constants.PaymentType.FREE,
            total = totalValue.toString(),
            offerId = cart?.payment_mode?.data?.offerId,
            phone = userObject?.phone,
            shipping_address = address,
            billing_address = address,
            unique_email_mobile_Id = getAppInstanceId()
        )

        println("initFreeDraftOrderService: $draftOrder")
        val httpHandler = object : SugarHttpHandler() {}
        httpHandler.start()
    }
}
