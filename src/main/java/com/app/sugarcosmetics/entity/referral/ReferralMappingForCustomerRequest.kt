package com.app.sugarcosmetics.entity.referral

/** Maps the customer to the customer whose referral code brought them. */
data class ReferralMappingForCustomerRequest(
    val referral_code: String? = null,
    val customer_id: String? = null
)
