package app.remote

import api.ApiRequest
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse

/**
 * Submits the customer's review of a product delivered to them.
 */
class ReviewRepository : ApiRequest<ReviewRequest, ReviewResponse>() {
    override fun resourcePath() = "reviews"

    override fun request(request: ReviewRequest) = enqueue(service().submitReview(headers, request), ReviewResponse::class.java)
}
