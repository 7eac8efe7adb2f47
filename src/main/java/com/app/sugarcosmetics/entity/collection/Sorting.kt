/*
 * A sort option's label, which CollectionInput's sort carries, and its selected flag.
 */
package com.app.sugarcosmetics.entity.collection

data class Sorting(
    val sorting_label: String? = null,
    val isSelected: Boolean? = null
)
