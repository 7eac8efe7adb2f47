/*
 * The verified customer: id, e-mail, names, phone, tokens and transaction id, plus customerData
 * listing the customers who share the number.
 */
package com.app.sugarcosmetics.entity.otp

data class VerifyOTPResbody(
    val id: String? = null,
    val email: String? = null,
    val first_name: String? = null,
    val last_name: String? = null,
    var phone: String? = null,
    val token: String? = null,
    val refresh_token: String? = null,
    val transactionId: String? = null,
    val customerData: ArrayList<CustomerData>? = null
)
