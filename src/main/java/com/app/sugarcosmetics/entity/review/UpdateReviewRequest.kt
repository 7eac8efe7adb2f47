/*
 * Request body naming a review_id with an Int rating, title and description.
 */
package com.app.sugarcosmetics.entity.review

data class UpdateReviewRequest(
    val review_id: Long? = null,
    val rating: Int? = null,
    val title: String? = null,
    val description: String? = null
)
