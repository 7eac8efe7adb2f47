package com.velsalin.fireworklibrary.data

/** A product shown with a video: its options by name and its units (one per option choice). */
class Product(
    val id: String?,
    val name: String?,
    val description: String? = null,
    val images: List<ProductImage>? = null,
    val units: List<ProductUnit> = emptyList(),
    val options: List<String?>? = null
) {
    var selected = false
}

class ProductImage(val url: String?)

/** A buyable unit of a product; options maps each option name to this unit's value. */
class ProductUnit(
    val id: String?,
    val name: String?,
    val price: Price?,
    val url: String?,
    val image: ProductImage?,
    val options: Map<String, String>?,
    val formattedPrice: String? = null
)

class Price(val amount: Double, val currencyCode: String) {
    override fun toString() = "$currencyCode $amount"
}

/** A product the host app describes for a video. */
class ProductBuilder(val id: String, val name: String?)
