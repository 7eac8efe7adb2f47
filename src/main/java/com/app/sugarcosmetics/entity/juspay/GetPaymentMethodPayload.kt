/*
 * Wraps the list of payment methods, which is null when the payload has none.
 */
package com.app.sugarcosmetics.entity.juspay

data class GetPaymentMethodPayload(
    val paymentMethods: List<PaymentMethod>? = null
)
