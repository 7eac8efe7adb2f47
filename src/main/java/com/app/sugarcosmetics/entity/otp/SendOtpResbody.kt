/*
 * Holds the transaction id returned when an OTP is sent, which VerifyOtpRequest sends back with
 * the code.
 */
package com.app.sugarcosmetics.entity.otp

data class SendOtpResbody(
    val transactionId: String? = null
)
