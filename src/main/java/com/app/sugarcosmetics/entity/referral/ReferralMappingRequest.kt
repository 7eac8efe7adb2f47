package com.app.sugarcosmetics.entity.referral

/** The referral code the customer applies. */
data class ReferralMappingRequest(
    val referral_code: String? = null,
    val customer_id: String? = null
)
