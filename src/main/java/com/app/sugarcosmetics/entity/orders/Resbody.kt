package com.app.sugarcosmetics.entity.orders

/** An order of the customer's history. */
data class Resbody(
    val order_id: String? = null,
    val status: String? = null,
    val items: ArrayList<OrderItem>? = null
)

/** An ordered product, with the customer's rating of it. */
data class OrderItem(
    val product_id: String? = null,
    val sku: String? = null,
    val title: String? = null,
    val rating: Double? = null
)
