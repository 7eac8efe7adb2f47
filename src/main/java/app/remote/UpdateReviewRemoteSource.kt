/*
 * Sends an edited review: request hands updateReview, with the shared headers, to enqueue, which
 * reads the reply as CustomerOrderRatingResponse, the same type the order ratings use.
 */
package app.remote

import api.ApiRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest

/**
 * Changes the rating and text of the customer's review.
 */
class UpdateReviewRemoteSource : ApiRequest<UpdateReviewRequest, CustomerOrderRatingResponse>() {
    override fun resourcePath() = "reviews"

    override fun request(request: UpdateReviewRequest) =
        enqueue(service().updateReview(headers, request), CustomerOrderRatingResponse::class.java)
}
