/*
 * A SugarResponse whose resbody lists the customer's orders, each one a Resbody.
 */
package com.app.sugarcosmetics.entity.orders

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class OrdersResponse(
    val resbody: ArrayList<Resbody>? = null
) : SugarResponse()
