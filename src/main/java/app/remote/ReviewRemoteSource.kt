package app.remote

import api.ApiRequest
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse

/**
 * One page of a product's approved reviews (product_id, limit, offset), fetched on the calling
 * thread.
 */
class ReviewRemoteSource : ApiRequest<HashMap<String, String>, ApprovedReviewResponse>() {
    override fun resourcePath() = "reviews"

    override fun requestWithOutReactive(request: HashMap<String, String>): ApprovedReviewResponse? =
        runCatching { service().getApprovedReviews(headers, request).execute().body() }.getOrNull()
}
