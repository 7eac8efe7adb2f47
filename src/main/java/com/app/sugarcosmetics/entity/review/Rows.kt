/*
 * One review row; its rating is a Double, while the review requests send an Int.
 */
package com.app.sugarcosmetics.entity.review

data class Rows(
    val product_id: String? = null,
    val review_id: Long? = null,
    val name: String? = null,
    val rating: Double? = null,
    val title: String? = null,
    val description: String? = null
)
