/*
 * A SugarResponse listing Address entries in resbody, or null when absent.
 */
package com.app.sugarcosmetics.entity.address

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class GetAddresses(
    val resbody: ArrayList<Address>? = null
) : SugarResponse()
