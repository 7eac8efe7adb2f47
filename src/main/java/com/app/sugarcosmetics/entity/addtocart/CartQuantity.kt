package com.app.sugarcosmetics.entity.addtocart

/**
 * A change of a cart line's quantity: 0 takes the line out. With no variant the cart is only
 * read back.
 */
data class CartQuantity(
    val variant_id: Long? = null,
    val quantity: Int? = null
)
