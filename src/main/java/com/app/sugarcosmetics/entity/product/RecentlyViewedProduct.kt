/*
 * One recently viewed item: product id, handle, title and its images.
 */
package com.app.sugarcosmetics.entity.product

data class RecentlyViewedProduct(
    val product_id: String? = null,
    val handle: String? = null,
    val title: String? = null,
    val images: ArrayList<Image>? = null
)
