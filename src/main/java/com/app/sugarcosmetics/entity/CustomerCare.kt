/*
 * A SugarResponse whose resbody holds CustomerCareDetails; each contact field defaults to null.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

class CustomerCare(val resbody: CustomerCareDetails? = null) : SugarResponse()

/** How to reach customer care. */
data class CustomerCareDetails(
    val phone: String? = null,
    val email: String? = null,
    val hours: String? = null
)
