/*
 * Holds the approved reviews as a nullable list of Rows.
 */
package com.app.sugarcosmetics.entity.review

data class ApprovedReviewResbody(
    val reviews: ArrayList<Rows>? = null
)
