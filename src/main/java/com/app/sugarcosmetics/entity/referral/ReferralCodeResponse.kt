package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ReferralCodeResponse(val resbody: ReferralCode? = null) : SugarResponse()

/** The code to share, and the UPI id the cashback is paid to. */
data class ReferralCode(val referral_code: String? = null, val upi_id: String? = null)
