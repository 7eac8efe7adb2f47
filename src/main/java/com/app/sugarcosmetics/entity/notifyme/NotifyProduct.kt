package com.app.sugarcosmetics.entity.notifyme

/** Asks to be told when the product's variant is back in stock. */
data class NotifyProduct(
    val product_id: String? = null,
    val variant_id: String? = null
)
