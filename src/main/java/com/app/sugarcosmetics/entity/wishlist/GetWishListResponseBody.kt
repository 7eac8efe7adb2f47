/*
 * One wishlisted product id with its variants, typed as wishlist_v2 Variants.
 */
package com.app.sugarcosmetics.entity.wishlist

import com.app.sugarcosmetics.entity.wishlist_v2.Variants

data class GetWishListResponseBody(
    val product_id: String? = null,
    val variants: ArrayList<Variants>? = null
)
