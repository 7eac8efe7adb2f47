/*
 * Sends a CustomerOrderRatingRequest with the headers to the service's deleteReview call and reads
 * the reply as a DeleteReviewResponse; deleteReview is the only call made here.
 */
package rating

import api.ApiRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse

/**
 * Deletes the customer's review of a product they ordered.
 */
class RatingRepository : ApiRequest<CustomerOrderRatingRequest, DeleteReviewResponse>() {
    override fun resourcePath() = "reviews"

    override fun request(request: CustomerOrderRatingRequest) =
        enqueue(service().deleteReview(headers, request), DeleteReviewResponse::class.java)
}
