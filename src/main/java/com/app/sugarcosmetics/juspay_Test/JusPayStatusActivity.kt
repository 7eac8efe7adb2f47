/*
 * Runs one payment to its outcome. A payload with an inner payload object goes to the payment SDK.
 * When the SDK reports a process result with a status, the server is asked for the order's status,
 * and only a charged status goes on to the thank-you request. A payload without that inner object
 * skips the SDK and asks at once for the thank-you page of its order_id. Both requests are
 * observed with the activity's lifecycle and ignore any reply that is not a success.
 */
package com.app.sugarcosmetics.juspay_Test

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.payment.JusPayHelper
import app.payment.PaymentViewModel
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.juspay.JusPayStatusData
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse
import com.app.sugarcosmetics.razorpay.HyperServiceHolder
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import `in`.juspay.hypersdk.core.MerchantViewType
import `in`.juspay.hypersdk.data.JuspayResponseHandler
import `in`.juspay.hypersdk.ui.HyperPaymentsCallback
import org.json.JSONObject

/**
 * The payment's outcome: the payload chosen on the payment screen is processed by the payment SDK,
 * then the server's status of the order shows, and for a charged payment its thank-you page. An
 * order the server placed itself (cash on delivery, free) shows its thank-you page at once.
 */
class JusPayStatusActivity : AppCompatActivity() {

    /**
     * Set only on the SDK path; the server-placed path returns before this is assigned.
     */
    lateinit var hyperInstance: HyperServiceHolder
    private val viewModel by lazy { ViewModelProvider(this).get(PaymentViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_juspay_status)
        // The payload extra is required; without it the activity fails while it is being created.
        val payload = JSONObject(intent.getStringExtra(Constants.Bundle.payload)!!)
        val request = payload.optJSONObject("payload") ?: return showThankyou(payload.getString("order_id"))
        hyperInstance = HyperServiceHolder(this)
        hyperInstance.setCallback(object : HyperPaymentsCallback {
            override fun onEvent(data: JSONObject?, handler: JuspayResponseHandler?) {
                val result = data?.optJSONObject("payload")
                // Other events, and a result without a status, are ignored. The order id comes
                // from the payload that was sent, not from the event.
                if (data?.optString("event") == "process_result" && result?.has("status") == true) showStatus(request.optString("orderId"))
            }

            // This screen supplies no merchant view, no waiting-dialog handling and no web view
            // client of its own.
            override fun getMerchantView(parent: ViewGroup?, type: MerchantViewType?): View? = null

            override fun onStartWaitingDialogCreated(view: View?) {}

            override fun createJuspaySafeWebViewClient(): WebViewClient? = null
        })
        hyperInstance.process(payload)
    }

    private fun showStatus(orderId: String) {
        viewModel.requestPaymentStatus(mapOf("order_id" to orderId)).observe(this) { answer: SugarResponse? ->
            val reply = answer as? JusPayStatusData ?: return@observe
            if (reply.statusId != Constants.ResponseStatus.SUCCESS) return@observe
            // Only a charged status counts as success; every other status is shown as a failed
            // payment.
            val charged = reply.resbody?.status == JusPayHelper.Status.CHARGED.name
            findViewById<TextView>(R.id.textview_payment_status).text = if (charged) "Payment Successful" else "Payment Failed"
            findViewById<TextView>(R.id.textview_thankyou_message).text = reply.message
            // Only a charged payment goes on to the thank-you page; a failed one keeps the status
            // text.
            if (charged) showThankyou(orderId)
        }
    }

    private fun showThankyou(orderId: String) {
        viewModel.requestThankyou(orderId).observe(this) { answer: SugarResponse? ->
            val reply = answer as? ThankyouPageResponse ?: return@observe
            if (reply.statusId != Constants.ResponseStatus.SUCCESS) return@observe
            findViewById<TextView>(R.id.textview_thankyou_message).text = reply.resbody?.message
            findViewById<TextView>(R.id.textview_order_number).text = "Order " + reply.resbody?.order_number
            // The total is shown after the rupee sign exactly as the server sent it.
            findViewById<TextView>(R.id.textview_order_total).text = getString(R.string.rupee_symbol) + reply.resbody?.total
        }
    }
}
