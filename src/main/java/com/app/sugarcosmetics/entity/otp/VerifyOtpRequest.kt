/*
 * Sends the OTP with the phone number and the transaction id returned when it was sent.
 */
package com.app.sugarcosmetics.entity.otp

data class VerifyOtpRequest(
    val otp: String? = null,
    val phone: String? = null,
    val transactionId: String? = null
)
