/*
 * Request body with a product id, sku, an Int rating, title and description.
 */
package com.app.sugarcosmetics.entity.review

data class ReviewRequest(
    val product_id: String? = null,
    val sku: String? = null,
    val rating: Int? = null,
    val title: String? = null,
    val description: String? = null
)
