/*
 * A SugarResponse whose resbody carries the transaction id from sending an OTP.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class SendOtpResponseBody(
    val resbody: SendOtpResbody? = null
) : SugarResponse()
