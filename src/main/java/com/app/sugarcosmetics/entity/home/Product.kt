/*
 * A product's image, title, handle, variants, tags and a numeric sugar_type, all nullable.
 */
package com.app.sugarcosmetics.entity.home

import com.app.sugarcosmetics.entity.product.Image

data class Product(
    val image: Image? = null,
    val title: String? = null,
    val handle: String? = null,
    val variants: ArrayList<Variants>? = null,
    val tags: String? = null,
    val sugar_type: Int? = null
)
