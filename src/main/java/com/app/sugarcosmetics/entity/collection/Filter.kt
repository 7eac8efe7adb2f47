/*
 * One filter: its key, as used in CollectionInput's filters map, its label and its values.
 */
package com.app.sugarcosmetics.entity.collection

data class Filter(
    val filter_key: String? = null,
    val filter_label: String? = null,
    val filter_options: ArrayList<String>? = null
)
