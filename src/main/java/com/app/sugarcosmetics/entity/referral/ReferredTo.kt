/*
 * One referral row: status image URL, name, cashback date as a Long and amount as a string.
 */
package com.app.sugarcosmetics.entity.referral

data class ReferredTo(
    val statusImageURL: String? = null,
    val referredToName: String? = null,
    val cashback_date: Long? = null,
    val amount: String? = null
)
