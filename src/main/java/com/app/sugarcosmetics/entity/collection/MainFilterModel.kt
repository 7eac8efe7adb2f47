/*
 * A filter label paired with a nullable count.
 */
package com.app.sugarcosmetics.entity.collection

data class MainFilterModel(
    val count: Int? = null,
    val filter_label: String? = null
)
