package com.app.sugarcosmetics.entity.placedorder

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The thank-you page of a placed order. */
data class ThankyouPageResponse(val resbody: ThankyouPage? = null) : SugarResponse()

data class ThankyouPage(val order_number: String? = null, val total: String? = null, val payment_mode: String? = null, val message: String? = null)

/** An order placed by the server (cash on delivery or free). */
data class PlacedOrderResponse(val resbody: PlacedOrder? = null) : SugarResponse()

data class PlacedOrder(val order_id: String? = null, val order_number: String? = null)

/** The customer's saved UPI ids. */
data class JustPayVpaListResponse(val resbody: ArrayList<JustPayVpa>? = null) : SugarResponse()
