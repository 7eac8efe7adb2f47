/*
 * Holds a kit product's title, option title and image link, all optional.
 */
package com.app.sugarcosmetics.entity.addtocart

data class ProductOptionsKit(
    val product_title: String? = null,
    val title: String? = null,
    val image_url: String? = null
)
