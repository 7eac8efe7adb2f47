/*
 * Request body carrying a single optional upi_id string.
 */
package com.app.sugarcosmetics.entity.referral

data class UpdateUpiRequest(val upi_id: String? = null)
