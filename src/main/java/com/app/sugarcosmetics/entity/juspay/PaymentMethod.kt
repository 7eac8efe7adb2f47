/*
 * One payment method: its type, method name and description, all strings.
 */
package com.app.sugarcosmetics.entity.juspay

data class PaymentMethod(
    val paymentMethodType: String? = null,
    val paymentMethod: String? = null,
    val description: String? = null
)
