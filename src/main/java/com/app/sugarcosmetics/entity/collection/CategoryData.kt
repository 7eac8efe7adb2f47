/*
 * A sub-category's display text and the handle that names its collection.
 */
package com.app.sugarcosmetics.entity.collection

data class CategoryData(
    val text: String? = null,
    val handle: String? = null
)
