package app.remote

import api.ApiRequest
import com.app.sugarcosmetics.entity.review.RatingResponse

/**
 * A product's ratings: count, average, stars, image and top reviews, and the customer's own review.
 */
class RatingRemoteSource : ApiRequest<Map<String, String>, RatingResponse>() {
    override fun resourcePath() = "reviews"

    override fun request(request: Map<String, String>) = enqueue(service().getRating(headers, request), RatingResponse::class.java)
}
