package com.velsalin.fireworklibrary.baya

/** The product unit a drawer button adds to the cart or links to. */
data class PurchasedProduct(val productId: String, val unitId: String, val quantity: Int, val url: String? = null)
