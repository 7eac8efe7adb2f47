/*
 * Holds one optional filter string for the scrolling filter row.
 */
package com.app.sugarcosmetics.entity.collection

data class ScrollingFilter(
    val filter: String? = null
)
