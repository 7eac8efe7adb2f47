/*
 * Carries the customer, juspay order, receipt, device and app instance ids as strings.
 */
package com.app.sugarcosmetics.entity.placedorder

data class JustPayVerifySignatureResbody(
    val customerId: String? = null,
    val juspayOrderId: String? = null,
    val receipt: String? = null,
    val deviceId: String? = null,
    val appInstanceId: String? = null
)
