/*
 * A scrolling-filter chip: its label and a mutable flag for whether it is selected.
 */
package com.app.sugarcosmetics.entity.collection

data class ScrollingFilterModel(
    val filter_label: String? = null,
    var isSelected: Boolean? = null
)
