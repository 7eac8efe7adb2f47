package com.app.sugarcosmetics.entity.referral

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/** The people the customer referred, with the cashback each earned. */
data class FetchReferralResponse(val resbody: ArrayList<ReferredTo>? = null) : SugarResponse()
