/*
 * A SugarResponse whose resbody gives the city and state for a pincode, either possibly null.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PincodeResponse(
    val resbody: PincodeDetails? = null
) : SugarResponse()

/** Where a pincode is. */
data class PincodeDetails(
    val city: String? = null,
    val state: String? = null
)
