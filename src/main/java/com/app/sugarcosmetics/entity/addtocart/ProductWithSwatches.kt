package com.app.sugarcosmetics.entity.addtocart

/** A product with the shade chosen from its swatches. */
data class ProductWithSwatches(
    val product_id: String? = null,
    val variant_id: String? = null
)
