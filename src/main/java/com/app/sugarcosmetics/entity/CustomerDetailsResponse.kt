package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.otp.VerifyOTPResbody
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The signed-in customer, in the form the login answers it. */
class CustomerDetailsResponse(val resbody: VerifyOTPResbody? = null) : SugarResponse()
