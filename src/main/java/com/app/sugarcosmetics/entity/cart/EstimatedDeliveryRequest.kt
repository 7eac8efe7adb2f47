/*
 * Sends, as a string, the pincode whose estimated delivery is asked for.
 */
package com.app.sugarcosmetics.entity.cart

data class EstimatedDeliveryRequest(
    val pincode: String? = null
)
