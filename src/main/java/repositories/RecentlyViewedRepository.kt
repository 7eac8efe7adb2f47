package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.RecentlyViewedProductResponse

/**
 * The products the customer viewed lately, less the one given.
 */
class RecentlyViewedRepository : ApiRequest<String, RecentlyViewedProductResponse>() {
    override fun resourcePath() = "recently-viewed"

    override fun request(request: String) =
        enqueue(service().getRecentlyViewed(headers, request), RecentlyViewedProductResponse::class.java)
}
