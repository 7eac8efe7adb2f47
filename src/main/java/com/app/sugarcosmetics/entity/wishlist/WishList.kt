package com.app.sugarcosmetics.entity.wishlist

/** A product's variant to keep in the wishlist. */
data class WishList(
    val product_id: String? = null,
    val variant_id: String? = null
)
