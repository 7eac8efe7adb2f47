/*
 * Identifies a product by its string id, which is nullable and defaults to null.
 */
package com.app.sugarcosmetics.entity.addtocart

data class ProductWithKit(
    val product_id: String? = null
)
