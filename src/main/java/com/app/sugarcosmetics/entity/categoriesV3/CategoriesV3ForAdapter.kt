/*
 * One category as an adapter row: its id and title, both optional.
 */
package com.app.sugarcosmetics.entity.categoriesV3

data class CategoriesV3ForAdapter(
    val id: String? = null,
    val title: String? = null
)
