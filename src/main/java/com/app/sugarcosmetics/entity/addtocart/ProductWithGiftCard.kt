/*
 * Wraps a product's gift-card options, which stay null when absent.
 */
package com.app.sugarcosmetics.entity.addtocart

data class ProductWithGiftCard(
    val product_options_giftcard: GiftCardOptions? = null
)
