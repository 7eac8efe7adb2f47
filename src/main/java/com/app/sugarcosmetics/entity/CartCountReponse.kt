/*
 * Wraps a SugarResponse with an optional Resbody payload, null when absent.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CartCountReponse(
    val resbody: Resbody? = null
) : SugarResponse()
