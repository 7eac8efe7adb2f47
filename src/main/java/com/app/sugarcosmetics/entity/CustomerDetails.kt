/*
 * Holds an optional image Int and a title, both defaulting to null.
 */
package com.app.sugarcosmetics.entity

data class CustomerDetails(
    val ic_image: Int? = null,
    val detail_title: String? = null
)
