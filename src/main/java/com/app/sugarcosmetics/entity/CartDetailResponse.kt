/*
 * A SugarResponse whose resbody carries the full Cart, or null when absent.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CartDetailResponse(
    val resbody: Cart? = null
) : SugarResponse()
