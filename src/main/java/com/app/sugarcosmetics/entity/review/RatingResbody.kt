/*
 * A rating summary plus review lists and a CustomerReview; only imageReviewsData defaults to an
 * empty list, and the rest default to null.
 */
package com.app.sugarcosmetics.entity.review

data class RatingResbody(
    val reviewCount: Int? = null,
    val averageRating: Double? = null,
    val imageReviewsData: ArrayList<ImageReviewsData> = ArrayList(),
    val reviews: ArrayList<Rows>? = null,
    val topReviews: ArrayList<Rows>? = null,
    val reviewStats: Any? = null,
    val customerReview: CustomerReview? = null
)
