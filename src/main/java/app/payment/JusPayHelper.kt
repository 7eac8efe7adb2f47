/*
 * Builds the JSON objects handed to the payment SDK and keeps the payment method the customer
 * picked. Every public builder ends in request, which wraps its payload with a fresh requestId.
 * Each transaction builder starts from txn, which adds the action, the draft order's ids and an
 * optional offer. Each offer variant shares one private helper with its plain twin. The chosen
 * method is one shared slot in this object; each select call replaces it and Connection.disconnect
 * clears it.
 */
package app.payment

import analytics.Analytics
import com.app.sugarcosmetics.entity.juspay.JusNetBank
import com.app.sugarcosmetics.entity.juspay.JusPayCard
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusPayLater
import com.app.sugarcosmetics.entity.juspay.JusUPI
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.juspay.JusWallet
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * The payment SDK's payloads: each is {requestId, service, payload} with the action and, for a
 * transaction, the draft order's Juspay order id and client auth token; an offer goes in "offers".
 */
object JusPayHelper {

    enum class Status { CHARGED, PENDING_VBV, VBV_SUCCESSFUL, AUTHENTICATION_FAILED, AUTHORIZATION_FAILED, JUSPAY_DECLINED, AUTHORIZING, STARTED, AUTO_REFUNDED }

    /**
     * This is held for every caller of the object until it is replaced or disconnected. Because it
     * is typed Any, readers must check which kind of method it holds.
     */
    private var selected: Any? = null

    object PaymentConfig {
        /**
         * It starts false and can be changed only through setCodOnPayFail.
         */
        var codOnPayFail = false
            private set

        fun setCodOnPayFail(enabled: Boolean) {
            codOnPayFail = enabled
        }
    }

    /** The payment session ends with the screen: its chosen method is forgotten. */
    object Connection {
        fun disconnect() {
            selected = null
        }
    }

    /**
     * Each call gets a new random requestId, so two payloads built from the same input still
     * differ.
     */
    private fun request(payload: JSONObject) = JSONObject()
        .put("requestId", UUID.randomUUID().toString())
        .put("service", "in.juspay.hyperapi")
        .put("payload", payload)

    private fun txn(action: String, draft: JusPayDraftOrderData?, offerId: String? = null): JSONObject {
        // org.json drops a key whose value is null. A missing draft, resbody or juspay therefore
        // leaves out orderId or clientAuthToken instead of sending null.
        val payload = JSONObject().put("action", action)
            .put("orderId", draft?.resbody?.juspay_order_id)
            .put("clientAuthToken", draft?.resbody?.juspay?.client_auth_token)
        // A null or empty offer id adds nothing, and an id such as "A1" becomes "offers": ["A1"].
        if (!offerId.isNullOrEmpty()) payload.put("offers", JSONArray().put(offerId))
        return payload
    }

    fun getHyperServiceParams(cartDetails: String): JSONObject =
        request(JSONObject().put("action", "initiate").put("environment", "production").put("cartDetails", cartDetails))

    fun defaultPayload(): JSONObject = request(JSONObject().put("action", "getPaymentMethods"))

    /**
     * This is the same as defaultPayload, with its own requestId.
     */
    fun buildProcessPayload(): JSONObject = defaultPayload()

    /** The UPI apps on the device that can pay this receipt's order. */
    fun forReceipt(receipt: String): JSONObject =
        request(JSONObject().put("action", "upiTxn").put("getAvailableApps", true).put("showLoader", false).put("receipt", receipt))

    /**
     * The card number, expiry and security code travel in the payload, and saveToLocker is set on
     * every card payment.
     */
    private fun card(draft: JusPayDraftOrderData?, card: JusPayCard, offerId: String?) = request(
        txn("cardTxn", draft, offerId).put("paymentMethod", card.nick_name).put("cardNumber", card.cardNumber)
            .put("cardExpMonth", card.expiryMonth).put("cardExpYear", card.expiryYear)
            .put("cardSecurityCode", card.cvv).put("nameOnCard", card.name_on_card).put("saveToLocker", true))

    fun getCardPayload(draft: JusPayDraftOrderData?, card: JusPayCard) = card(draft, card, null)

    fun getCardOfferPayload(draft: JusPayDraftOrderData?, card: JusPayCard, offerId: String) = card(draft, card, offerId)

    /**
     * Only the card's last four digits are kept, in the upi field: a sixteen-digit number ending
     * 1234 keeps "1234". A number shorter than four digits is kept whole.
     */
    fun getCardLastPaymentDetails(card: JusPayCard) = LastPaymentDetails(
        Analytics.getCustomerId()?.toLong(), "CARD", ChildrensForMethods(method = card.nick_name, upi = card.cardNumber?.takeLast(4)))

    /**
     * Eligibility is checked on the card's first six digits and the invoice total, without offers.
     * A number shorter than six digits is sent whole.
     */
    fun buildEligibilityPayload(draft: JusPayDraftOrderData?, card: JusPayCard): JSONObject = request(
        txn("eligibility", draft).put("amount", draft?.resbody?.invoice?.total)
            .put("data", JSONObject().put("cards", JSONArray().put(JSONObject().put("cardBin", card.cardNumber?.take(6))))))

    fun getNetBankingPayload(draft: JusPayDraftOrderData?, bank: JusNetBank) =
        request(txn("nbTxn", draft).put("paymentMethod", bank.payKey))

    private fun upi(draft: JusPayDraftOrderData?, upi: JusUPI, offerId: String?) = request(
        txn("upiTxn", draft, offerId).put("payWithApp", upi.packageName).put("displayNote", upi.appName))

    fun buildUpiPayload(draft: JusPayDraftOrderData?, app: JusUPI) = upi(draft, app, null)

    fun buildUpiPayloadWithOffer(draft: JusPayDraftOrderData?, app: JusUPI, offerId: String) = upi(draft, app, offerId)

    /**
     * A typed UPI id pays through the same upiTxn action as an app does, but sends custVpa instead
     * of payWithApp.
     */
    fun buildVpaPayload(draft: JusPayDraftOrderData?, vpa: JusVPA) =
        request(txn("upiTxn", draft).put("custVpa", vpa.vpa).put("upiSdkPresent", false))

    private fun payLater(draft: JusPayDraftOrderData?, payLater: JusPayLater, offerId: String?) =
        request(txn("consumerFinanceTxn", draft, offerId).put("paymentMethod", payLater.payKey))

    fun buildPayLaterPayload(draft: JusPayDraftOrderData?, payLater: JusPayLater) = payLater(draft, payLater, null)

    fun buildPayLaterOfferPayload(draft: JusPayDraftOrderData?, payLater: JusPayLater, offerId: String) = payLater(draft, payLater, offerId)

    private fun wallet(draft: JusPayDraftOrderData?, wallet: JusWallet, offerId: String?) =
        request(txn("walletTxn", draft, offerId).put("paymentMethod", wallet.payKey))

    fun buildWalletPayload(draft: JusPayDraftOrderData?, wallet: JusWallet) = wallet(draft, wallet, null)

    fun buildWalletOfferPayload(draft: JusPayDraftOrderData?, wallet: JusWallet, offerId: String) = wallet(draft, wallet, offerId)

    /**
     * This wallet builder takes fixed paymentMethod and sdkPresent values rather than a JusWallet.
     */
    fun buildPaytmPayload(draft: JusPayDraftOrderData?) =
        request(txn("walletTxn", draft).put("paymentMethod", "PAYTM").put("sdkPresent", "ANDROID_PAYTM"))

    /** The icon-map key of a UPI app: its name in lower case without spaces ("Google Pay" is "googlepay"). */
    fun appNameKey(appName: String?): String = appName.orEmpty().replace(" ", "").lowercase()

    fun setSelectedPayment(method: Any) {
        selected = method
    }

    fun selectedPayment(): Any? = selected

    /**
     * selectPayLater and selectWallet fill the same slot as setSelectedPayment, so whichever runs
     * last wins.
     */
    fun selectPayLater(payLater: JusPayLater) = setSelectedPayment(payLater)

    fun selectWallet(wallet: JusWallet) = setSelectedPayment(wallet)
}
