package repository

import api.ApiRequest
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.juspay.JusPayDraftOrderData
import com.app.sugarcosmetics.entity.juspay.JusPayStatusData
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVpaListResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderResponse
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarResponse

// The payment screen's calls on the shop server.

/** Creates the draft order the payment gateway is paid against. */
class DraftOrderRepository : ApiRequest<DraftOrder, JusPayDraftOrderData>() {
    override fun resourcePath() = "payment"

    override fun request(request: DraftOrder) = enqueue(service().createDraftOrder(headers, request), JusPayDraftOrderData::class.java)
}

/** Places a cash-on-delivery or free order. */
class PlaceOrderRepository : ApiRequest<DraftOrder, PlacedOrderResponse>() {
    override fun resourcePath() = "payment"

    override fun request(request: DraftOrder) = enqueue(service().placeOrder(headers, request), PlacedOrderResponse::class.java)
}

/** A payment's status, by its order id. */
class PaymentStatusRepository : ApiRequest<Map<String, String>, JusPayStatusData>() {
    override fun resourcePath() = "payment"

    override fun request(request: Map<String, String>) = enqueue(service().paymentStatus(headers, request), JusPayStatusData::class.java)
}

/** The thank-you page of an order. */
class ThankyouRepository : ApiRequest<String, ThankyouPageResponse>() {
    override fun resourcePath() = "payment"

    override fun request(request: String) = enqueue(service().thankyou(headers, request), ThankyouPageResponse::class.java)
}

/** Checks that a UPI id exists. */
class VpaCheckRepository : ApiRequest<JustPayVpa, SugarResponse>() {
    override fun resourcePath() = "payment"

    override fun request(request: JustPayVpa) = enqueue(service().verifyVpa(headers, request), SugarResponse::class.java)
}

/** The customer's saved UPI ids: listed, added to, deleted from. */
class SavedVpaRepository : ApiRequest<Any, JustPayVpaListResponse>() {
    override fun resourcePath() = "payment"

    override fun request(request: Any) = enqueue(when (request) {
        is JustPayVpa -> service().saveVpa(headers, request)
        is DeleteVpa -> service().deleteVpa(headers, request)
        else -> service().savedVpas(headers, request.toString())
    }, JustPayVpaListResponse::class.java)
}

/** Keeps the customer's last payment method; checks a charged payment's signature. */
class PaymentRecordRepository : ApiRequest<Any, SugarResponse>() {
    override fun resourcePath() = "payment"

    override fun request(request: Any) = enqueue(when (request) {
        is LastPaymentDetails -> service().saveLastPayment(headers, request)
        else -> service().verifySignature(headers, request as JustPayVerifySignatureResbody)
    }, SugarResponse::class.java)
}
