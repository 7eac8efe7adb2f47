package com.app.sugarcosmetics.entity.homeV2

import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Bestsellers to add to the cart, as home items.
 */
data class CartBestsellerResponse(
    val resbody: ArrayList<ContentData>? = null
) : SugarResponse()
