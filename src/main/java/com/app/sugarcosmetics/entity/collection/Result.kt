package com.app.sugarcosmetics.entity.collection

import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.product.Rating

/**
 * One collection row: a product, a banner tile, or (scrollingFilterVisible) the row of filter chips.
 */
data class Result(
    val id: Long? = null,
    val tile: Tile? = null,
    val product_json: Product? = null,
    val product_price: Int? = null,
    val rating: Rating? = null,
    var isWishlisted: Boolean? = null,
    /** Whether the card's bulk-buy checkbox is ticked. */
    var isSelected: Boolean? = null,
    val scrollingFilterVisible: Boolean? = null
) {

    fun isScrollingFilterVisible(): Boolean? = scrollingFilterVisible
}
