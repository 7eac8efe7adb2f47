/*
 * Sends the rating given to an ordered item, identified by sku and order id.
 */
package com.app.sugarcosmetics.entity.orders

data class CustomerOrderRatingRequest(
    val sku: String? = null,
    val orderId: String? = null,
    val rating: Int? = null
)
