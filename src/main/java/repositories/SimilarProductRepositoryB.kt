package repositories

import api.ApiRequest
import com.app.sugarcosmetics.entity.product.SimilarProductResponse

/**
 * Products like the one with the given id.
 */
class SimilarProductRepositoryB : ApiRequest<String, SimilarProductResponse>() {
    override fun resourcePath() = "products"

    override fun request(request: String) =
        enqueue(service().getSimilarProductsById(headers, request), SimilarProductResponse::class.java)
}
