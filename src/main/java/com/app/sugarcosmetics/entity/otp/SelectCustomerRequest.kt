package com.app.sugarcosmetics.entity.otp

/** The customer chosen, by e-mail, among those of the mobile number that the OTP transaction verified. */
data class SelectCustomerRequest(
    val email: String? = null,
    val phone: String? = null,
    val transactionId: String? = null
)
