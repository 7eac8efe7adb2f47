package com.app.sugarcosmetics.entity.addtocart

/** One product of a bulk add to the bag: its variant, once. */
data class SingleBulkBuyProduct(
    val product_id: String? = null,
    val variant_id: String? = null,
    val quantity: Int = 1
)
