/*
 * Holds one image review's URL string, which may be null.
 */
package com.app.sugarcosmetics.entity.review

data class ImageReviewsData(
    val imageURL: String? = null
)
