/*
 * Wraps a GetPaymentMethodPayload, which is null when the response has none.
 */
package com.app.sugarcosmetics.entity.juspay

data class JusPaymentMethodData(
    val payload: GetPaymentMethodPayload? = null
)
