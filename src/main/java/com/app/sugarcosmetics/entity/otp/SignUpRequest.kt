package com.app.sugarcosmetics.entity.otp

/** A new customer for the mobile number that the OTP transaction verified. */
data class SignUpRequest(
    val first_name: String? = null,
    val last_name: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val transactionId: String? = null
)
