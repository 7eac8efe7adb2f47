/*
 * A SugarResponse that adds a type string and the verified customer's resbody.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class VerifyOTPResponse(
    val type: String? = null,
    val resbody: VerifyOTPResbody? = null
) : SugarResponse()
