/*
 * A banner tile's image link and its href.
 */
package com.app.sugarcosmetics.entity.collection

data class Tile(
    val image_url: String? = null,
    val image_href: String? = null
)
