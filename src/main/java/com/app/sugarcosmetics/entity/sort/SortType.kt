/*
 * A sort option identified only by its optional label.
 */
package com.app.sugarcosmetics.entity.sort

data class SortType(
    val label: String? = null
)
