/*
 * A variant reduced to its optional Long id.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

data class Variants(
    val id: Long? = null
)
