/*
 * Posts a viewed product through postRecentlyViewed. It shares the "recently-viewed" path with
 * RecentlyViewedRepository, which reads the list back.
 */
package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.RecentlyViewedRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * Records that the customer viewed a product.
 */
class RecentlyViewedPostRepository : ApiRequest<RecentlyViewedRequest, SugarResponse>() {
    override fun resourcePath() = "recently-viewed"

    override fun request(request: RecentlyViewedRequest) =
        enqueue(service().postRecentlyViewed(headers, request), SugarResponse::class.java)
}
