/*
 * Holds the payment screen's server calls. Each is a SugarHttpHandler whose execute issues one
 * request and sends the reply back to JusPayPaymentActivity, either into its view model or through
 * its methods. Most replies pass through onSuccess, which acts only on a success status and toasts
 * the server's message on a failure. Listing, saving and deleting a saved UPI id all answer with
 * the list, which showVpas puts into the view model. The renewed-draft handlers build a draft
 * through a supplied function, store the new draft and write its order id and auth token into the
 * payment payload before opening the status screen.
 */
package com.app.sugarcosmetics.juspay_Test

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.cart.EstimatedDeliveryRequest
import com.app.sugarcosmetics.entity.juspay.JusVPA
import com.app.sugarcosmetics.entity.placedorder.DeleteVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody
import com.app.sugarcosmetics.entity.placedorder.JustPayVpa
import com.app.sugarcosmetics.entity.placedorder.JustPayVpaListResponse
import com.app.sugarcosmetics.entity.razorpay.LastPaymentDetails
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import repository.DraftOrderRepository
import repository.PaymentRecordRepository
import repository.SavedVpaRepository
import repository.VpaCheckRepository
import toast.LongMessageToast

// The payment screen's server calls, each started as a handler.

private fun <T : SugarResponse> LiveData<T>.onSuccess(activity: JusPayPaymentActivity, action: (T) -> Unit) = observe(activity) { reply ->
    when (reply?.statusId) {
        // A reply with any other status, or with none, is ignored, so a loading value does
        // nothing.
        Constants.ResponseStatus.SUCCESS -> action(reply)
        // If the server sends no message, a fixed text is shown instead.
        Constants.ResponseStatus.FAILED -> LongMessageToast(activity).showMessage(reply.message ?: "Oops! Something went wrong")
    }
}

/** Creates the draft order and hands it to the screen's view model. */
class DraftOrderHttpHandler(private val activity: JusPayPaymentActivity) : SugarHttpHandler(activity) {
    override fun execute() {
        // If no draft order can be built, no request is made.
        val order = activity.buildDraftOrder() ?: return
        activity.getJuspayViewModel().requestDraftOrder(order).onSuccess(activity) { activity.getJuspayViewModel().setDraftOrderData(it) }
    }
}

/** Lists the customer's saved UPI ids. */
class UserSavedVpaHttpHandler(context: JusPayPaymentActivity, private val appId: String) : SugarHttpHandler(context) {
    private val activity = context

    override fun execute() = showVpas(activity, appId)
}

/**
 * The request body may be a list request, a UPI id to save or one to delete. Every reply is read
 * as the list, and a reply without a body gives an empty list.
 */
private fun showVpas(activity: JusPayPaymentActivity, request: Any) =
    SavedVpaRepository().request(request).onSuccess(activity) { reply: JustPayVpaListResponse ->
        activity.getJuspayViewModel().setVpaList(reply.resbody ?: ArrayList())
    }

/** Checks a new UPI id; a real one is saved and paid with, else the field says why. */
class VpaCheckHttpHandler(private val activity: JusPayPaymentActivity, private val vpa: String) : SugarHttpHandler(activity) {
    override fun execute() {
        // This handler does not go through onSuccess. A failure shows the server's message as the
        // field's error instead of a toast.
        VpaCheckRepository().request(JustPayVpa(null, vpa)).observe(activity) { reply ->
            if (reply?.statusId == Constants.ResponseStatus.SUCCESS) {
                // A valid id is saved first, which refreshes the saved list, and is then paid with
                // at once.
                activity.saveVpaId(JustPayVpa(null, vpa))
                activity.payWithVpa(JusVPA(null, vpa, "VPA"), "")
            } else if (reply?.statusId == Constants.ResponseStatus.FAILED) {
                activity.findViewById<TextInputLayout>(R.id.juspayments_vpa_material_et).error = reply.message
            }
        }
    }
}

class SaveVpaIdHandler(private val activity: JusPayPaymentActivity, private val vpa: JustPayVpa) : SugarHttpHandler(activity) {
    override fun execute() = showVpas(activity, vpa)
}

class DeleteVpaHttpHandler(private val activity: JusPayPaymentActivity, private val vpa: DeleteVpa) : SugarHttpHandler(activity) {
    override fun execute() = showVpas(activity, vpa)
}

class AddLastPaymentHandler(private val activity: JusPayPaymentActivity, private val details: LastPaymentDetails) : SugarHttpHandler(activity) {
    override fun execute() {
        PaymentRecordRepository().request(details)
    }
}

class VerifySignatureHandler(private val activity: JusPayPaymentActivity, private val body: JustPayVerifySignatureResbody) : SugarHttpHandler(activity) {
    override fun execute() {
        PaymentRecordRepository().request(body)
    }
}

/** A new draft order in place of one that lapsed (or of one with the offer), then the payment on it. */
open class RenewedDraftPaymentHandler(private val activity: JusPayPaymentActivity, private val payload: JSONObject, private val order: () -> DraftOrder?) :
    SugarHttpHandler(activity) {
    override fun execute() {
        // A null draft stops the handler before any request is made.
        val draft = order() ?: return
        DraftOrderRepository().request(draft).onSuccess(activity) { renewed ->
            activity.getJuspayViewModel().setDraftOrderData(renewed)
            // The payload must hold an inner payload object, or getJSONObject throws. A reply
            // without a body puts null, which removes that key.
            payload.getJSONObject("payload").put("orderId", renewed.resbody?.juspay_order_id)
                .put("clientAuthToken", renewed.resbody?.juspay?.client_auth_token)
            activity.navigateToStatus(payload)
        }
    }
}

/**
 * Renews with the same draft builder the first order used.
 */
class PaymentOnExpiryHttpHandler(activity: JusPayPaymentActivity, payload: JSONObject) :
    RenewedDraftPaymentHandler(activity, payload, activity::buildDraftOrder)

/**
 * Renews with the fallback draft builder instead of the normal one.
 */
class PaymentWithoutOfferHttpHandler(activity: JusPayPaymentActivity, payload: JSONObject) :
    RenewedDraftPaymentHandler(activity, payload, activity::buildFallbackDraftOrder)

/** Asks for the delivery estimate of a pincode. */
fun estimatedDeliveryRequest(pincode: String, activity: JusPayPaymentActivity) = object : SugarHttpHandler(activity) {
    override fun execute() {
        // The estimate goes into the payment view model; nothing here observes it.
        activity.getPaymentViewModel().fetchDeliveryEstimate(EstimatedDeliveryRequest(pincode))
    }
}
