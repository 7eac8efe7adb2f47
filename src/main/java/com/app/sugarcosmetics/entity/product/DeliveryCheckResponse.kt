/*
 * Wraps an optional DeliveryCheckResbody as the resbody of a SugarResponse subclass.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeliveryCheckResponse(
    val resbody: DeliveryCheckResbody? = null
) : SugarResponse()
