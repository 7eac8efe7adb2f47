/*
 * Two optional quantity limits, overall and per item; Cart parcels them inline.
 */
package com.app.sugarcosmetics.entity.addtocart

data class CartMaxQty(
    val overall: Int? = null,
    val per_item: Int? = null
)
