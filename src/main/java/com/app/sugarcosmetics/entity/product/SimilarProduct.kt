/*
 * One similar product; unlike Product, prices stay strings and images are plain strings rather
 * than Image objects.
 */
package com.app.sugarcosmetics.entity.product

data class SimilarProduct(
    val title: String? = null,
    val variant_title: String? = null,
    val product_id: String? = null,
    val productCategory: String? = null,
    val product_price: String? = null,
    val compare_at_price: String? = null,
    val sugar_type: Int? = null,
    val images: ArrayList<String>? = null,
    val rating: Rating? = null,
    val tags: String? = null
)
