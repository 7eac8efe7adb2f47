// Stand-in for the Juspay payment SDK's HyperServiceHolder (in.juspay:hypersdk, only on Juspay's own
// repository): the SDK's entry point. initiate answers an initiate_result; process answers a
// process_result for the payload's action: the payment methods (asked of the shop server, setting
// shop.baseUrl), the UPI apps installed (none unless a test installs one), a card's OTP eligibility
// (never eligible), and a transaction, which is not charged unless a test's own call says so. The
// transaction's status goes to the shop server as the gateway's notice of it. Events come on the
// main thread.
package com.app.sugarcosmetics.razorpay

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import `in`.juspay.hypersdk.ui.HyperPaymentsCallback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

class HyperServiceHolder(private val activity: FragmentActivity) {
    private var callback: HyperPaymentsCallback? = null
    private val main = Handler(Looper.getMainLooper())

    var isInitiated = false
        private set

    fun initiate(params: JSONObject) {
        isInitiated = true
        send(JSONObject().put("event", "initiate_result").put("payload", JSONObject().put("status", "success")))
    }

    fun setCallback(callback: HyperPaymentsCallback) {
        this.callback = callback
    }

    /** The stand-in shows no screen of its own, so it takes no back press. */
    fun handleBackPress(): Boolean = false

    fun process(payload: JSONObject) {
        synchronized(processed) { processed.add(payload) }
        val request = payload.optJSONObject("payload") ?: JSONObject()
        val action = request.optString("action")
        val orderId = request.optString("orderId")
        Thread {
            val result = JSONObject().put("action", action).put("orderId", orderId)
            when {
                action == "getPaymentMethods" -> result.put("paymentMethods", JSONObject(call("GET", "juspay/payment-methods", null)).getJSONArray("paymentMethods"))
                action == "upiTxn" && request.optBoolean("getAvailableApps") -> result.put("availableApps", JSONArray(
                    synchronized(installedUpiApps) { installedUpiApps.map { JSONObject().put("packageName", it.first).put("appName", it.second) } }))
                action == "eligibility" -> result.put("cards", JSONArray().put(JSONObject().put("checkType",
                    JSONObject().put("otp", JSONObject().put("eligible", false)))))
                action.endsWith("Txn") -> {
                    val status = if (charged) "CHARGED" else "AUTHORIZATION_FAILED"
                    call("POST", "juspay/txn", JSONObject().put("order_id", orderId).put("status", status).put("action", action))
                    result.put("status", status)
                }
            }
            send(JSONObject().put("event", "process_result").put("payload", result))
        }.start()
    }

    private fun send(event: JSONObject) {
        main.post { if (!activity.isDestroyed) callback?.onEvent(event, null) }
    }

    private fun call(method: String, path: String, body: JSONObject?): String {
        val url = System.getProperty("shop.baseUrl", "http://127.0.0.1:8080/") + path
        val request = Request.Builder().url(url)
            .method(method, body?.let { RequestBody.create(MediaType.get("application/json"), it.toString()) }).build()
        client.newCall(request).execute().use { return it.body()!!.string() }
    }

    companion object {
        private val client = OkHttpClient()

        /** Whether a transaction is charged; a test's own call sets it. */
        @Volatile
        @JvmStatic
        var charged = false

        /** The UPI apps installed on the device (package name to app name); a test's own call adds them. */
        @JvmStatic
        val installedUpiApps = ArrayList<Pair<String, String>>()

        /** Every payload processed, oldest first. */
        @JvmStatic
        val processed = ArrayList<JSONObject>()
    }
}
