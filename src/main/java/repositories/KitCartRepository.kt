package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit

/**
 * Adds a kit the customer made up to the bag.
 */
class KitCartRepository : ApiRequest<ProductWithKit, ProductAddToCartResponse>() {
    override fun resourcePath() = "cart"

    override fun request(request: ProductWithKit) =
        enqueue(service().addKit(headers, request), ProductAddToCartResponse::class.java)
}
