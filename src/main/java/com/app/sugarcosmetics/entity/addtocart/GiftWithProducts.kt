package com.app.sugarcosmetics.entity.addtocart

/**
 * The free gift chosen among those the cart earns.
 */
data class GiftWithProducts(
    val product_id: String? = null,
    val variant_id: String? = null
)
