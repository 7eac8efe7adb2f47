package com.app.sugarcosmetics.entity.addtocart

/**
 * is_gwp 0 adds a normal line, not a gift with purchase.
 */
data class SingleProduct(
    val product_id: String? = null,
    val variant_id: String? = null,
    val product_options: String? = null,
    val discount_code: String? = null,
    val source: String? = null,
    val is_gwp: Int = 0
)
